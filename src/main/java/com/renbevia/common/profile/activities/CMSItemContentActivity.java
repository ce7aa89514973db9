package com.renbevia.common.profile.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.profile.model.CMSPage;

/**
 * Renders a CMSPage passed under FaqActivity.CMS_MODEL_ITEM in a WebView; without it the screen
 * stays empty.
 */
public class CMSItemContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_item_content);
        Bundle bundle = getIntent().getExtras();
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
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Integer.toHexString gives ARGB with no "#", so 0xff112233 becomes "ff112233".
        String backgroundColor = Integer.toHexString(ContextCompat.getColor(this, R.color.white_or_black_90));
        String colorInHex = Integer.toHexString(ContextCompat.getColor(this, R.color.myTextPrimaryColorDark));
        // replace removes every "ff" or "00" pair, not only the alpha, so "ff00ff00" for the text
        // colour becomes "0000"; the CSS value gets no "#".
        String head = "<html><head><style type=\"text/css\">body{color: " + colorInHex.replace("ff", "") + ";background-color:" + backgroundColor.replace("00", "") + ";}</style></head><body>";
        String pre = "</body></html>";
        String html = head + cmsPage.getContent() + pre;
        webView.loadData(html, "text/html; charset=utf-8", "utf-8");
    }

    private void initToolBar(String screenName) {
        View viewToolbar = findViewById(R.id.main_toolbar);
        TextView pageTitle = viewToolbar.findViewById(R.id.page_title);
        pageTitle.setText(screenName);
        ImageView btnBackAction = viewToolbar.findViewById(R.id.back_button);
        btnBackAction.setOnClickListener(v -> onBackPressed());
    }
}
