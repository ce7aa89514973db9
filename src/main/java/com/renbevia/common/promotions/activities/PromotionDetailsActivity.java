/*
 * Shows one promotion full screen: it reads a PromotionPost from the launching intent, loads its
 * image with Glide, renders its HTML content with clickable links and sets its title. The back
 * button returns through onBackPressed.
 */
package com.renbevia.common.promotions.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.promotions.models.PromotionPost;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class PromotionDetailsActivity extends PromotionsBaseActivity {
	/**
	 * Intent extra key under which PromotionsMainFragment.itemClick puts the selected
	 * PromotionPost.
	 */
	public static final String PROMOTION_ITEM_DETAILS = "promotionItemDetails";
	private PromotionPost promotionPost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_promotion_details);

		((TextView) findViewById(R.id.page_title)).setText(getString(R.string.promotions_title_key));
		findViewById(R.id.back_button).setOnClickListener(view -> onBackPressed());

		if (getIntent().hasExtra(PROMOTION_ITEM_DETAILS)) {
			promotionPost = getIntent().getParcelableExtra(PROMOTION_ITEM_DETAILS);
		}
		ImageView imgIcon = findViewById(R.id.img_icon);
		TextView txtInfo = findViewById(R.id.txt_title);
		TextView txtShortDescription = findViewById(R.id.txt_more_info);

		// The image is first center-cropped to the view, then its corners are rounded with a
		// 16-pixel radius; the list adapter uses the same pair of transforms.
		RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(16));
		Glide.with(this)
				.load(promotionPost.getImage())
				.apply(options)
				.into(imgIcon);

		txtShortDescription.setText(Html.fromHtml(promotionPost.getContent()));
		// LinkMovementMethod makes anchor tags in the HTML content respond to taps.
		txtShortDescription.setMovementMethod(LinkMovementMethod.getInstance());
		txtInfo.setText(promotionPost.getTitle());

	}

}
