/*
 * Shows the general terms and conditions, fetched from the CMS and rendered as HTML with tappable
 * links. The loader shows from the request until either callback stops it; on error the text stays
 * as the layout left it.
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

public class TermsAndConditionActivity extends BaseActivity {

    private TextView termsAndConditionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_terms_snd_condition);
        // initView must run first, because it registers the loader and finds the text view that
        // the response callback writes to.
        initView();
        CMSModelRequest cmsModelRequest = new CMSModelRequest(getSwarmLocale(), new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem cmsModel) {
                termsAndConditionText.setText(Html.fromHtml(cmsModel.getPage().getContent()));
                stopLoader();
            }

            @Override
            public void onError(String errorMsg) {
                stopLoader();
            }
        });
        // The loader is started before the request is sent, so the stopLoader in either callback
        // always comes after it.
        startLoader();
        cmsModelRequest.getCMSModel(Constants.SLUG_GENERAL_TERMS_AND_CONDITIONS, true);
    }

    private void initView() {
        setLoader(findViewById(R.id.loader_lay));
        termsAndConditionText = findViewById(R.id.txt_terms_and_condition);
        termsAndConditionText.setMovementMethod(new LinkMovementMethod());
        View toolBarView = findViewById(R.id.main_toolbar);
        // The title and back button are looked up inside the toolbar view rather than across the
        // whole layout.
        TextView pageTitle = toolBarView.findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.term_and_condition));
        ImageView backButton = toolBarView.findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> onBackPressed());
    }
}
