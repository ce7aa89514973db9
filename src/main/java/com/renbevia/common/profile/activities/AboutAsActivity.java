/*
 * Shows the "about us" CMS page as rich text. The view setup registers the loader, then a
 * locale-aware CMS request is sent for the about-us slug. Its content, parsed as HTML, fills the
 * text view. Success and error both stop the loader, and an error leaves the text empty.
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

public class AboutAsActivity extends BaseActivity {
    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_content_layout);
        // The view setup has to come first: it registers the loader, and startLoader does nothing
        // while no loader is set.
        initView();
        CMSModelRequest cmsModelRequest = new CMSModelRequest(getSwarmLocale(), new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem cmsModel) {
                // Html.fromHtml turns the CMS markup into styled text; its links can be tapped
                // because of the movement method set in initView.
                infoText.setText(Html.fromHtml(cmsModel.getPage().getContent()));
                stopLoader();
            }

            @Override
            public void onError(String message) {
                stopLoader();
            }
        });
        startLoader();
        cmsModelRequest.getCMSModel(Constants.SLUG_ABOUT_US, true);
    }

    private void initView() {
        setLoader(findViewById(R.id.loader_lay));
        infoText = findViewById(R.id.txt_info);
        // Without LinkMovementMethod, links in the HTML would be shown but could not be tapped.
        infoText.setMovementMethod(new LinkMovementMethod());
        View viewToolbar = findViewById(R.id.main_toolbar);
        TextView pageTitle = viewToolbar.findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.about_us));
        ImageView btnBackAction = viewToolbar.findViewById(R.id.back_button);
        btnBackAction.setOnClickListener(v -> onBackPressed());
    }
}
