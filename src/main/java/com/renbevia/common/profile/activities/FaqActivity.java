/*
 * Shows a list of FAQ questions, built from a CMS page's child pages. The page comes from the
 * launching intent under CMS_MODEL_ITEM. If there is none, it is fetched by the help slug in the
 * socket locale. Either way init sets the toolbar title, fills the list through CmsItemListAdapter
 * and stops the loader that was started during setup.
 */
package com.renbevia.common.profile.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.profile.adapters.CmsItemListAdapter;
import com.renbevia.common.profile.listeners.CMSModelResponseListener;
import com.renbevia.common.profile.model.CMSItem;
import com.renbevia.common.profile.model.CMSPage;
import com.renbevia.common.utils.Constants;
import com.renbevia.common.utils.request.CMSModelRequest;

public class FaqActivity extends BaseActivity {
    private ListView questionsListView;
    /**
     * The same key is read by CMSItemContentActivity, so both screens take a CMSPage extra under
     * this name.
     */
    public static String CMS_MODEL_ITEM = "cmsModel";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // The loader must be set before initView, because initView starts it.
        setLoader(findViewById(R.id.loader_lay));
        initView();
        // This generic title is shown until init replaces it with the page's title.
        initToolBar(getString(R.string.faq));
        CMSPage cmsPage = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cmsPage = bundle.getParcelable(CMS_MODEL_ITEM);
            // An intent with extras but no page under the key is handled like an intent with no
            // extras: the page is fetched.
            if (cmsPage == null) {
                getFaqInfo();
            }
            else {
                init(cmsPage);
            }
        }else {
            getFaqInfo();
        }
    }

    public void getFaqInfo() {

        CMSModelRequest cmsModelRequest = new CMSModelRequest(getSwarmLocale(), new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem item) {
                // Only a status of "ok" fills the list; init is the call that stops the loader on
                // this path.
                if (item.getStatus().equals("ok")) {
                    init(item.getPage());
                }
            }

            @Override
            public void onError(String message) {
                stopLoader();
            }
        });
        cmsModelRequest.getCMSModel(Constants.SLUG_HELP_POPUP_ENG, false);
    }

    public void init(CMSPage page) {
        initToolBar(page.getTitle());
        CmsItemListAdapter adapter = new CmsItemListAdapter(page.getChildPages(), this);
        questionsListView.setAdapter(adapter);
        // The loader is stopped here, so both the intent path and the fetch path end with it
        // hidden.
        stopLoader();
    }

    private void initToolBar(String pageTitle) {
        View viewToolbar = findViewById(R.id.main_toolbar);
        TextView textViewHeaderTitle = viewToolbar.findViewById(R.id.page_title);
        textViewHeaderTitle.setText(pageTitle);
        ImageView btnBackAction = viewToolbar.findViewById(R.id.back_button);
        btnBackAction.setOnClickListener(v -> onBackPressed());
    }

    private void initView() {
        questionsListView = findViewById(R.id.questions_list_view);
        startLoader();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
