/*
 * Loads the privacy policy page from the CMS for the current locale and renders its HTML in a text
 * view. initView binds the loader and the text view first; then the loader starts and the request
 * is sent. Both the response and the error callback stop the loader.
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

public class PrivacyPolicyActivity extends BaseActivity {
    private TextView privacyPolicyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initView();
        final CMSModelRequest request = new CMSModelRequest(getSwarmLocale(),
                new CMSModelResponseListener() {
                    @Override
                    public void onResponse(CMSItem item) {
                        // The movement method is set after the text so that links in the converted
                        // HTML respond to taps.
                        privacyPolicyText.setText(Html.fromHtml(item.getPage().getContent()));
                        privacyPolicyText.setMovementMethod(new LinkMovementMethod());
                        stopLoader();
                    }

                    @Override
                    public void onError(String message) {
                        // On failure only the loader is hidden, and the text view keeps its layout
                        // content.
                        stopLoader();
                    }
                });

        startLoader();
        request.getCMSModel(Constants.SLUG_PRIVACY_POLICY, true);
    }

    private void initView() {
        setLoader(findViewById(R.id.loader_lay));
        privacyPolicyText = findViewById(R.id.txt_privacy_and_policy);
        View mainToolbar = findViewById(R.id.main_toolbar);
        TextView pageTitle = mainToolbar.findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.privacy_policy));
        ImageView imgBack = mainToolbar.findViewById(R.id.back_button);
        imgBack.setOnClickListener(v -> onBackPressed());
    }
}
