/*
 * Shows the posts of one promotion category in a grid and opens PromotionDetailsActivity for a
 * tapped post. In onCreate it builds the adapter and, if a PromotionsModel has already been set,
 * requests that category's items through CMSModelRequest. The result arrives in onResponse, which
 * fills the adapter and stops the host's loader. The host activity must be a
 * PromotionsBaseActivity, because both the result path and the error path cast getActivity to it.
 * The column count follows the orientation: two columns in landscape, one in portrait.
 */
package com.renbevia.common.promotions.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.betcobasemodule.fragments.BetCoBaseFragment;
import com.renbevia.common.R;
import com.renbevia.common.profile.listeners.CMSModelResponseListener;
import com.renbevia.common.profile.model.CMSItem;
import com.renbevia.common.promotions.activities.PromotionDetailsActivity;
import com.renbevia.common.promotions.activities.PromotionsBaseActivity;
import com.renbevia.common.promotions.adapters.PromotionsItemAdapter;
import com.renbevia.common.promotions.listner.PromotionCategoryListner;
import com.renbevia.common.promotions.listner.PromotionItemClickListner;
import com.renbevia.common.promotions.models.PromotionCategoryItem;
import com.renbevia.common.promotions.models.PromotionPost;
import com.renbevia.common.promotions.models.PromotionsModel;
import com.renbevia.common.utils.request.CMSModelRequest;

public class PromotionsMainFragment extends BetCoBaseFragment implements PromotionCategoryListner,
		PromotionItemClickListner {
	private PromotionsModel promotionsModel;
	private PromotionsItemAdapter promotionsItemAdapter;
	private RecyclerView recyclerView;

	public PromotionsMainFragment() {
	}

	/**
	 * The arguments are an empty Bundle; the category is supplied later through
	 * setPromotionsModel.
	 */
	public static PromotionsMainFragment newInstance() {
		PromotionsMainFragment fragment = new PromotionsMainFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		promotionsItemAdapter = new PromotionsItemAdapter(PromotionsMainFragment.this);
		// setPromotionsModel must run before onCreate; a model set afterwards is never requested.
		if (promotionsModel != null) {
			CMSModelRequest cmsModelRequest = new CMSModelRequest(getSwarmLocale(),
					new CMSModelResponseListener() {
						// A failed posts request ends here: the loader stops over an empty list.
						@Override
						public void onError(String error) {
							if (getActivity() != null)
								((PromotionsBaseActivity) getActivity()).stopLoader();
						}

						// This callback does nothing. The fragment itself is passed below as the
						// PromotionCategoryListner, and its onResponse fills the list.
						@Override
						public void onResponse(@Nullable CMSItem cmsItem) {

						}
					});
			cmsModelRequest.getPromotionCategoryItems(promotionsModel.getName(), this);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_promotions, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = view.findViewById(R.id.promotion_recycler_view);
		// The adapter was created in onCreate, so it may already hold posts if the response
		// arrived before the view existed; notifyDataSetChanged redraws them.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
			recyclerView.setAdapter(promotionsItemAdapter);
			promotionsItemAdapter.notifyDataSetChanged();
			Log.e("On Config Change", "LANDSCAPE");
		} else {
			recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
			recyclerView.setAdapter(promotionsItemAdapter);
			promotionsItemAdapter.notifyDataSetChanged();
			Log.e("On Config Change", "PORTRAIT");
		}
	}

	/**
	 * Stores the category whose posts onCreate will request.
	 */
	public void setPromotionsModel(PromotionsModel promotionsModel) {
		this.promotionsModel = promotionsModel;
	}

	@Override
	public void onResponse(PromotionCategoryItem promotionCategoryItem) {
		// A response that arrives after the fragment has detached from its activity is dropped
		// without touching the loader or the list.
		if (getActivity() != null) {
			((PromotionsBaseActivity) getActivity()).stopLoader();
			promotionsItemAdapter.setPromotionPostList(promotionCategoryItem.getPromotionPost());
			promotionsItemAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void itemClick(PromotionPost promotionPost) {
		Intent intent = new Intent(getContext(), PromotionDetailsActivity.class);
		// PromotionPost is put as a Parcelable extra, and PromotionDetailsActivity reads it back
		// with getParcelableExtra under the same key.
		intent.putExtra(PromotionDetailsActivity.PROMOTION_ITEM_DETAILS, promotionPost);
		startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Runs only when the host handles the configuration change itself instead of being
		// recreated. It rebuilds the grid with the same column rule as onViewCreated, for example
		// two columns after rotating to landscape.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
			recyclerView.setAdapter(promotionsItemAdapter);
			promotionsItemAdapter.notifyDataSetChanged();
			Log.e("On Config Change", "LANDSCAPE");
		} else {
			recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
			recyclerView.setAdapter(promotionsItemAdapter);
			promotionsItemAdapter.notifyDataSetChanged();
			Log.e("On Config Change", "PORTRAIT");
		}
	}
}
