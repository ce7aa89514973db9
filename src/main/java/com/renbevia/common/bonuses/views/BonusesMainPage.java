/*
 * Builds the bonuses screen from a server response. It reads the "pages" array and turns each
 * entry of type "bonuses_available_tab" into an AvailableBonusesFragment titled from the entry's
 * "title". The fragments then go to a pager adapter that is bound to the activity's tab layout.
 * Entries of type "bonuses_used_tab", or of any other type, add no tab. The context must be a
 * FragmentActivity whose layout holds main_container, with tabLayout, viewpager and toolbar_lay
 * inside it.
 */
package com.renbevia.common.bonuses.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.common.R;
import com.renbevia.common.bonuses.fragments.AvailableBonusesFragment;
import com.renbevia.common.profile.adapters.FragmentPagerAdapter;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.views.BasePage;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusesMainPage extends BasePage {
    public BonusesMainPage(OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @Override
    public BonusesMainPage buildPage(Context context, JSONObject response) {
        LinearLayout linearLayout = ((Activity)context).findViewById(R.id.main_container);
        TabLayout tabLayout = linearLayout.findViewById(R.id.tabLayout);
        ViewPager viewPager = linearLayout.findViewById(R.id.viewpager);
        JSONArray pagesJsonArray = null;
        try {
            pagesJsonArray = response.getJSONArray("pages");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A response without a "pages" array returns null instead of this page, and the pager gets
        // no adapter.
        if ( pagesJsonArray == null){
            return null;
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pagesJsonArray.length(); i++) {
            JSONObject pageJson = null;
            try {
                pageJson = pagesJsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An entry that is not a JSON object is skipped, so a fragment's index can differ from
            // its entry's index in the array.
            if (pageJson != null) {
                if ("bonuses_available_tab".equalsIgnoreCase(pageJson.optString("type"))) {
                    AvailableBonusesFragment availableBonusesFragment = AvailableBonusesFragment.newInstance();
                    availableBonusesFragment.setTitle(pageJson.optString("title"));
                    fragments.add(availableBonusesFragment);
                } else if ("bonuses_used_tab".equalsIgnoreCase(pageJson.optString("type"))) {
                    // used bonuses tab has no fragment
                }
            }
        }
        viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager has created the tabs, and tab i matches
        // fragments index i; with one available entry, tab 0 gets that entry's "title".
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof AvailableBonusesFragment){
                tabLayout.getTabAt(i).setText(((AvailableBonusesFragment) fragments.get(i)).getTitle());
            }
        }
        // With zero or one fragment, toolbar_lay is hidden; for example, pages holding one
        // available entry and one used entry give a single fragment.
        if (fragments.size() < 2){
            linearLayout.findViewById(R.id.toolbar_lay).setVisibility(View.GONE);
        }
        return this;
    }

}
