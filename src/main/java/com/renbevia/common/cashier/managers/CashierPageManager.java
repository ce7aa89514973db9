/*
 * Turns a page's JSON into a tabbed ViewPager. buildPage walks the "pages" array, asks
 * createFragment for a fragment per entry, keeps accepted fragments in the shared list with their
 * resolved titles, then binds an adapter and the tabs inside the activity's main container.
 * Subclasses change which types are recognised by overriding createFragment, and can reach the
 * built fragments through the protected list afterwards. The context must be a FragmentActivity
 * whose layout holds main_container with tabLayout and viewpager.
 */
package com.renbevia.common.cashier.managers;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.common.R;
import com.renbevia.common.cashier.fragments.DepositFragment;
import com.renbevia.common.cashier.fragments.DepositStatusFragment;
import com.renbevia.common.cashier.fragments.WithdrawFragment;
import com.renbevia.common.cashier.fragments.WithdrawStatusFragment;
import com.renbevia.common.profile.adapters.FragmentPagerAdapter;
import com.renbevia.common.registration.listener.PageInfoListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds one tab per entry of the page's "pages" array: "type" picks the fragment, "title" is a
 * string resource name.
 */
public class CashierPageManager {
    protected JSONObject viewsJson;
    protected Context context;
    protected PageInfoListener pageInfoListener;
    /**
     * Filled by buildPage in tab order and read by subclasses afterwards; it stays empty until
     * buildPage runs.
     */
    protected List<Fragment> fragments = new ArrayList<>();

    public CashierPageManager(JSONObject viewsJson, Context context, PageInfoListener pageInfoListener) {
        this.viewsJson = viewsJson;
        this.context = context;
        this.pageInfoListener = pageInfoListener;
    }

    public void buildPage() {
        // Missing JSON or a missing pages array ends the build before any view is looked up, and
        // the listener is not notified.
        if (viewsJson == null || viewsJson.optJSONArray("pages") == null) return;
        JSONArray pages = viewsJson.optJSONArray("pages");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.optJSONObject(i);
            // Non-object entries and unrecognised types yield null and get no tab, so tab indices
            // count only accepted entries; for types deposit, foo, withdraw there are two tabs, at
            // 0 and 1.
            Fragment fragment = page == null ? null : createFragment(page.optString("type"));
            if (fragment != null) {
                fragments.add(fragment);
                // getIdentifier returns 0 when no string of that name exists, and getString then
                // throws; titles are added only alongside a fragment, so index i of both lists
                // matches.
                titles.add(context.getString(context.getResources().getIdentifier(page.optString("title"), "string", context.getPackageName())));
            }
        }
        LinearLayout mainContainer = ((Activity) context).findViewById(R.id.main_container);
        TabLayout tabLayout = mainContainer.findViewById(R.id.tabLayout);
        ViewPager viewPager = mainContainer.findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments));
        // Tabs are created by setupWithViewPager, so the titles can only be applied after this
        // call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.getTabAt(i).setText(titles.get(i));
        }
        if (pageInfoListener != null) {
            pageInfoListener.onPagesCreated(null);
        }
    }

    /**
     * Each recognised type returns a new fragment; anything else returns null, which buildPage
     * skips.
     */
    protected Fragment createFragment(String type) {
        switch (type) {
            case "deposit":
                return DepositFragment.newInstance();
            case "deposit_status":
                return DepositStatusFragment.newInstance();
            case "withdraw":
                return WithdrawFragment.newInstance();
            case "withdraw_status":
                return WithdrawStatusFragment.newInstance();
        }
        return null;
    }
}
