/*
 * Shows the casino terms and conditions CMS page as rich text. initView sets up the toolbar and
 * registers the loader. The loader is then started, and a locale-aware request is sent for the
 * terms slug. On reply the page's HTML content fills the text view, and either outcome stops the
 * loader.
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

public class CasinoTermsAndConditionsActivity extends BaseActivity {
    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_content_layout);
        // This runs before startLoader so that the loader is registered; otherwise the start would
        // do nothing.
        initView();
        CMSModelRequest cmsModelRequest = new CMSModelRequest(getSwarmLocale(), new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem cmsModel) {
                // The reply's HTML is rendered as styled text, and links in it can be tapped
                // through the movement method set in initView.
                infoText.setText(Html.fromHtml(cmsModel.getPage().getContent()));
                stopLoader();
            }

            @Override
            public void onError(String message) {
                // An error only hides the loader and leaves the text empty.
                stopLoader();
            }
        });
        startLoader();
        cmsModelRequest.getCMSModel(Constants.SLUG_CASINO_TERMS_AND_CONDITIONS, true);
    }

    private void initView() {
        setLoader(findViewById(R.id.loader_lay));
        infoText = findViewById(R.id.txt_info);
        infoText.setMovementMethod(new LinkMovementMethod());
        View viewToolbar = findViewById(R.id.main_toolbar);
        TextView pageTitle = viewToolbar.findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.casino_terms_and_conditions));
        ImageView btnBackAction = viewToolbar.findViewById(R.id.back_button);
        btnBackAction.setOnClickListener(v -> onBackPressed());
    }
}
