/*
 * Fetches the general promotion terms page from the CMS for the current locale and shows its HTML
 * content in a single text view. The loader starts before the request is sent, and both the
 * response and the error callback stop it. The request is built after initView because its
 * callbacks use the text view and the loader bound there.
 */
package com.renbevia.common.profile.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.profile.listeners.CMSModelResponseListener;
import com.renbevia.common.profile.model.CMSItem;
import com.renbevia.common.utils.Constants;
import com.renbevia.common.utils.request.CMSModelRequest;

public class GeneralPromotionTermsActivity extends BaseActivity {

    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_content_layout);
        initView();
        final CMSModelRequest request = new CMSModelRequest(getSwarmLocale(),
                new CMSModelResponseListener() {
                    @Override
                    public void onResponse(CMSItem item) {
                        // The page HTML is turned into styled text, and the link movement method
                        // set in initView makes any links in it tappable.
                        infoText.setText(Html.fromHtml(item.getPage().getContent()));
                        stopLoader();
                    }

                    @Override
                    public void onError(String message) {
                        // On error the loader is hidden and the text stays as the layout left it.
                        stopLoader();
                    }
                });

        startLoader();
        request.getCMSModel(Constants.SLUG_GENERAL_PROMOTION_TERMS, true);

    }

    private void initView() {
        setLoader(findViewById(R.id.loader_lay));
        infoText = findViewById(R.id.txt_info);
        infoText.setMovementMethod(new LinkMovementMethod());
        View mainToolbar = findViewById(R.id.main_toolbar);
        TextView pageTitle = mainToolbar.findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.general_promotion_terms));
        ImageView imgBack = mainToolbar.findViewById(R.id.back_button);
        imgBack.setOnClickListener(v -> onBackPressed());
    }
}
