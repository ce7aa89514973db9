/*
 * Fetches the promotion category list from the CMS and, when it arrives, fills the activity's
 * ViewPager with one fragment per category and labels the TabLayout tabs with the category names.
 * getPromotionCategory starts the request, and this object is its listener; an empty result is
 * passed on to the page listener instead. The activity must contain tabLayout and viewpager views.
 */
package com.renbevia.common.promotions.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.common.R;
import com.renbevia.common.profile.adapters.FragmentPagerAdapter;
import com.renbevia.common.promotions.fragment.PromotionsMainFragment;
import com.renbevia.common.promotions.listner.PromotionPageResponseListener;
import com.renbevia.common.promotions.listner.PromotionResponseListener;
import com.renbevia.common.promotions.models.PromotionModelList;
import com.renbevia.common.promotions.models.PromotionsModel;
import com.renbevia.common.utils.request.CMSModelRequest;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one PromotionsMainFragment tab per promotion category.
 */
public class PromotionsMainPresenter implements PromotionResponseListener {
    private FragmentActivity activity;
    private String language;
    private PromotionPageResponseListener promotionPageResponseListener;

    public PromotionsMainPresenter(FragmentActivity activity, String language, PromotionPageResponseListener promotionPageResponseListener) {
        this.activity = activity;
        this.language = language;
        this.promotionPageResponseListener = promotionPageResponseListener;
    }

    public void getPromotionCategory() {
        // Results come back through onResponse or onEmpty on this object.
        new CMSModelRequest(language, null).getPromotionsCategory(this);
    }

    public void buildPromotionBasePage(PromotionModelList promotionModelList) {
        // Must be non-null; an empty list gives an adapter with no pages and no tabs.
        List<PromotionsModel> categories = promotionModelList.getPromotionsModelList();
        List<Fragment> fragments = new ArrayList<>();
        for (PromotionsModel category : categories) {
            PromotionsMainFragment fragment = PromotionsMainFragment.newInstance();
            fragment.setPromotionsModel(category);
            fragments.add(fragment);
        }
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        // Fragment i is created for category i, so adapter positions match category indexes.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        // Tab text is set after setupWithViewPager, which rebuilds the tabs from the adapter.
        for (int i = 0; i < categories.size(); i++) {
            // getTabAt is non-null here because the adapter has exactly categories.size() pages.
            tabLayout.getTabAt(i).setText(categories.get(i).getName());
        }
    }

    @Override
    public void onResponse(PromotionModelList promotionModelList) {
        // The response may arrive off the main thread, so view work is posted to it.
        activity.runOnUiThread(() -> buildPromotionBasePage(promotionModelList));
    }

    @Override
    public void onEmpty() {
        // Forwarded directly, on whatever thread delivered it.
        promotionPageResponseListener.onEmptyResponse();
    }
}
