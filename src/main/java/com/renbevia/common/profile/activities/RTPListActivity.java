/*
 * Lists the child pages of a CMS page. The page comes from the launching intent's parcelable extra
 * stored under CMS_MODEL_ITEM. When there are no extras, or that extra is absent, the page is
 * fetched by the casino RTP slug instead. Either way, init fills in the toolbar title and the list
 * and stops the loader that initView started.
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

public class RTPListActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass a CMSPage parcelable, so that no network request
     * is needed.
     */
    public static String CMS_MODEL_ITEM = "cmsModel";
    private ListView questionsListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initView();
        Bundle bundle = getIntent().getExtras();
        // A missing bundle and a bundle without the page both fall back to the request, so callers
        // may start this screen with no extras.
        if (bundle != null) {
            CMSPage cmsPage = bundle.getParcelable(CMS_MODEL_ITEM);
            if (cmsPage == null) {
                getRtpInfo();
            } else {
                init(cmsPage);
            }
        } else {
            getRtpInfo();
        }
    }

    public void getRtpInfo() {
        final CMSModelRequest request = new CMSModelRequest(getSwarmLocale(),
                new CMSModelResponseListener() {
                    @Override
                    public void onResponse(CMSItem item) {
                        // Only a status of "ok" fills the screen; any other status leaves the list
                        // unfilled.
                        if (item.getStatus().equals("ok")) {
                            init(item.getPage());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        stopLoader();
                    }
                });
        request.getCMSModel(Constants.SLUG_CASINO_RTP, false);
    }

    /**
     * The title comes from the page itself rather than a string resource, and the adapter turns
     * the child pages into the list rows. initView must already have run so that the list view is
     * bound.
     */
    public void init(CMSPage page) {
        initToolBar(page.getTitle());
        CmsItemListAdapter adapter = new CmsItemListAdapter(page.getChildPages(), this);
        questionsListView.setAdapter(adapter);
        stopLoader();
    }

    private void initToolBar(String title) {
        View mainToolbar = findViewById(R.id.main_toolbar);
        TextView pageTitle = mainToolbar.findViewById(R.id.page_title);
        pageTitle.setText(title);
        ImageView imgBack = mainToolbar.findViewById(R.id.back_button);
        imgBack.setOnClickListener(v -> onBackPressed());
    }

    private void initView() {
        questionsListView = findViewById(R.id.questions_list_view);
        setLoader(findViewById(R.id.loader_lay));
        startLoader();
    }
}
