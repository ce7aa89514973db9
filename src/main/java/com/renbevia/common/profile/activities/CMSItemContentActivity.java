/*
 * Shows one CMS page in a WebView, with the page's title in the toolbar. The page arrives as a
 * Parcelable extra under FaqActivity's CMS_MODEL_ITEM key. Its HTML body is wrapped in a small
 * document whose CSS takes the text and background colours from app colour resources, and the
 * result is loaded as base64 data.
 */
package com.renbevia.common.profile.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.profile.model.CMSPage;

import java.nio.charset.StandardCharsets;

public class CMSItemContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_item_content);
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no page under the key, nothing is set up, and the screen shows its
        // bare layout.
        if (bundle != null) {
            CMSPage cmsPage = bundle.getParcelable(FaqActivity.CMS_MODEL_ITEM);
            if (cmsPage != null) {
                init(cmsPage);
            }
        }
    }

    public void init(CMSPage page) {
        initToolBar(page.getTitle());
        initView(page);
    }

    private void initView(CMSPage cmsPage) {
        WebView webView = findViewById(R.id.content_view);
        // The WebView's own background is made transparent, so only the CSS background colour
        // shows.
        webView.setBackgroundColor(Color.TRANSPARENT);

        // The CSS colours are "#rrggbb", the ARGB colour without its alpha, so 0xff112233 becomes
        // "#112233".
        String backgroundColor = String.format("#%06x", ContextCompat.getColor(this, R.color.white_or_black_90) & 0xffffff);
        String colorInHex = String.format("#%06x", ContextCompat.getColor(this, R.color.myTextPrimaryColorDark) & 0xffffff);
        // The style applies to body, so the content inherits these colours unless its own markup
        // sets others.
        String head = "<html><head><style type=\"text/css\">body{color: " + colorInHex + ";background-color:" + backgroundColor + ";}</style></head><body>";
        String tail = "</body></html>";
        String html = head + cmsPage.getContent() + tail;
        // Sent as base64, so that a "#" or "%" in the content is not read as the data URL's
        // fragment or escape.
        webView.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
    }

    private void initToolBar(String screenName) {
        View viewToolbar = findViewById(R.id.main_toolbar);
        TextView pageTitle = viewToolbar.findViewById(R.id.page_title);
        pageTitle.setText(screenName);
        ImageView btnBackAction = viewToolbar.findViewById(R.id.back_button);
        btnBackAction.setOnClickListener(v -> onBackPressed());
    }
}
