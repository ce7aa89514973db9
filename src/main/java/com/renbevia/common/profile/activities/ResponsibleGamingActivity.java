/*
 * Fetches the responsible gaming page from the CMS for the current locale and shows its HTML in
 * the shared CMS content layout. initView binds the loader and the link-enabled text view before
 * the request is built. Both callbacks hide the loader, which is started just before the request
 * is sent.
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

public class ResponsibleGamingActivity extends BaseActivity {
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
                        // Links inside the HTML are tappable because initView has already set a
                        // link movement method on this view.
                        infoText.setText(Html.fromHtml(item.getPage().getContent()));
                        stopLoader();
                    }

                    @Override
                    public void onError(String message) {
                        // An error only hides the loader; no message is shown.
                        stopLoader();
                    }
                });

        startLoader();
        request.getCMSModel(Constants.SLUG_RESPONSIBLE_GAMING, true);

    }

    private void initView() {
        setLoader(findViewById(R.id.loader_lay));
        infoText = findViewById(R.id.txt_info);
        infoText.setMovementMethod(new LinkMovementMethod());
        View mainToolbar = findViewById(R.id.main_toolbar);
        TextView pageTitle = mainToolbar.findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.responsible_gaming));
        ImageView imgBack = mainToolbar.findViewById(R.id.back_button);
        imgBack.setOnClickListener(v -> onBackPressed());
    }
}
