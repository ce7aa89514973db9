/*
 * Hosts the promotions page: it shows the loader, then gives the presenter one of two inputs. If
 * the app's main config JSON lists category names, it passes those; if none are listed, it asks
 * the presenter to fetch the categories. The presenter reports back through
 * PromotionPageResponseListener, and onEmptyResponse only stops the loader.
 */
package com.renbevia.common.promotions.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.promotions.listner.PromotionPageResponseListener;
import com.renbevia.common.promotions.models.PromotionModelList;
import com.renbevia.common.promotions.models.PromotionsModel;
import com.renbevia.common.promotions.presenter.PromotionsMainPresenter;
import com.renbevia.common.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PromotionsMainActivity extends PromotionsBaseActivity implements PromotionPageResponseListener {
	private PromotionsMainPresenter promotionsMainPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_promotions);

		((TextView) findViewById(R.id.page_title)).setText(getString(R.string.promotions_title_key));
		findViewById(R.id.back_button).setOnClickListener(view -> onBackPressed());

		setLoader(findViewById(R.id.loader_lay));
		startLoader();
		// The activity is passed both as the context and as the listener that receives
		// onEmptyResponse.
		promotionsMainPresenter = new PromotionsMainPresenter(this, getSwarmLocale(), this);

		ArrayList<String> promoCategories = getAvailablePromoCategories();
		// Example: a config array of two names builds two PromotionsModel entries in one
		// PromotionModelList. A null or empty result takes the fetch path instead.
		if (promoCategories != null && !promoCategories.isEmpty()) {
			List<PromotionsModel> base = new ArrayList<>();
			for (String category : promoCategories) {
				base.add(new PromotionsModel(category));
			}
			promotionsMainPresenter.buildPromotionBasePage(new PromotionModelList(base));
		} else {
			promotionsMainPresenter.getPromotionCategory();
		}
	}

	@Override
	public void onEmptyResponse() {
		stopLoader();
	}

	/**
	 * Returns null when the key is absent or is not an array, because getJSONArray then throws a
	 * JSONException, which is caught here.
	 */
	private ArrayList<String> getAvailablePromoCategories() {
		ArrayList<String> catItems = null;
		try {
			JSONArray list = ConfigUtils.getInstance().getMainJson().getJSONArray("availablePromoCategories");
			if (list != null) {
				catItems = new ArrayList<>();
				for (int i = 0; i < list.length(); i++) {
					catItems.add(list.getString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return catItems;
	}
}
