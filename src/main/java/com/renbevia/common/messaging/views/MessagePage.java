/*
 * Builds the messaging screen from a JSON config: one MessageFragment tab per entry of the
 * config's "pages" array. A global config flag first hides or shows the inbox toolbar and the
 * new-message button. Each page's "title" names a string resource, and its "type" sets the
 * fragment's filter. The fragments go into a ViewPager that drives the TabLayout, and the tab
 * labels are then set from the fragments' titles.
 */
package com.renbevia.common.messaging.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.common.R;
import com.renbevia.common.messaging.fragments.MessageFragment;
import com.renbevia.common.profile.adapters.FragmentPagerAdapter;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.views.BasePage;
import com.renbevia.common.utils.ConfigUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePage extends BasePage {
    public MessagePage(OnItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    public MessagePage buildPage(Context context, JSONObject json) {
        // The context must be an Activity that holds these views, and a FragmentActivity for the
        // pager adapter further down.
        Activity parent = (Activity) context;
        LinearLayout mainContainer = parent.findViewById(R.id.main_container);
        View toolbarLay = parent.findViewById(R.id.message_toolbar_lay);
        View inboxToolBar = mainContainer.findViewById(R.id.toolbar_lay);
        TabLayout tabLayout = mainContainer.findViewById(R.id.tabLayout);
        ViewPager viewPager = mainContainer.findViewById(R.id.viewpager);
        ImageView btnNewMessage = toolbarLay.findViewById(R.id.btn_new_message);
        JSONObject mainJson = ConfigUtils.getInstance().getMainJson();
        // When the flag is absent it counts as false, so the toolbar and the button are shown.
        if (mainJson.optBoolean("haveOnlyInboxMessages", false)) {
            inboxToolBar.setVisibility(View.GONE);
            btnNewMessage.setVisibility(View.GONE);
        } else {
            inboxToolBar.setVisibility(View.VISIBLE);
            btnNewMessage.setVisibility(View.VISIBLE);
        }
        JSONArray pages = null;
        try {
            pages = json.getJSONArray("pages");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing or non-array "pages" returns null, after the toolbar visibility has already
        // been set.
        if (pages == null) {
            return null;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = null;
            try {
                page = pages.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Entries that are not objects are skipped, so tab indexes follow fragmentList, not
            // the positions in "pages".
            if (page != null) {
                MessageFragment messageFragment = MessageFragment.newInstance();
                // "title" is a string resource name, not display text. A name with no matching
                // resource gives id 0, for which getString throws Resources.NotFoundException.
                messageFragment.setTitle(context.getString(context.getResources().getIdentifier(page.optString("title", "INVALID_FIELD"), "string", context.getPackageName())));

                // The match ignores case: "message_inbox_tab" gives type 0 and "message_sent_tab"
                // gives 1. Any other type keeps the fragment's default of -1.
                if ("message_inbox_tab".equalsIgnoreCase(page.optString("type"))) {
                    messageFragment.setType(0);
                } else if ("message_sent_tab".equalsIgnoreCase(page.optString("type"))) {
                    messageFragment.setType(1);
                }
                fragmentList.add(messageFragment);
            }
        }
        viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragmentList));
        // setupWithViewPager creates one tab per adapter page, so the tabs must exist before the
        // labels are set below.
        tabLayout.setupWithViewPager(viewPager);

        // Tab i belongs to fragment i because both come from the same list; the loop replaces
        // whatever label the adapter supplied.
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) instanceof MessageFragment) {
                tabLayout.getTabAt(i).setText((((MessageFragment) fragmentList.get(i)).getTitle()));
            }
        }
        return this;
    }
}
