/*
 * Binds a list of PromotionPost items to grid cells that show an HTML-rendered title and a
 * Glide-loaded image. Taps on a cell go to a PromotionItemClickListner along with the post at that
 * position. The list is replaced through setPromotionPostList, and the caller must then call
 * notifyDataSetChanged.
 */
package com.renbevia.common.promotions.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.promotions.listner.PromotionItemClickListner;
import com.renbevia.common.promotions.models.PromotionPost;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PromotionsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<PromotionPost> promotionPostList;
	private PromotionItemClickListner promotionItemClickListner;
	private RequestOptions requestOptions;

	public PromotionsItemAdapter(PromotionItemClickListner clickListner) {
		this.promotionItemClickListner = clickListner;
		requestOptions = new RequestOptions();
		// The options are built once and shared by every bind: a center crop, then 16-pixel
		// rounded corners.
		requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(16));
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MainHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_category_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Every view holder comes from onCreateViewHolder, so this cast always succeeds.
		MainHolder mainHolder = (MainHolder) holder;

		String title = promotionPostList.get(position).getTitle();

		mainHolder.txtPromotionInfo.setText(Html.fromHtml(title));

		Glide.with(mainHolder.imgPromotion.getContext())
				.load(promotionPostList.get(position).getImage())
				.apply(requestOptions)
				.into(mainHolder.imgPromotion);
	}

	@Override
	public int getItemCount() {
		// Reports zero rows until setPromotionPostList has supplied a list.
		return promotionPostList != null ? promotionPostList.size() : 0;
	}

	/**
	 * Stores the reference without notifying the RecyclerView.
	 */
	public void setPromotionPostList(List<PromotionPost> promotionPostList) {
		this.promotionPostList = promotionPostList;
	}

	class MainHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TextView txtPromotionInfo;
		private ImageView imgPromotion;

		private MainHolder(View view) {
			super(view);
			txtPromotionInfo = view.findViewById(R.id.txt_info);
			imgPromotion = view.findViewById(R.id.img_icon);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if (promotionItemClickListner != null) {
				// getAdapterPosition returns NO_POSITION while the item is being removed or its
				// data is waiting for layout. Such taps are ignored rather than used to index the
				// list.
				int postion = getAdapterPosition();
				if (postion != RecyclerView.NO_POSITION) {
					promotionItemClickListner.itemClick(promotionPostList.get(postion));
				}
			}
		}
	}
}
