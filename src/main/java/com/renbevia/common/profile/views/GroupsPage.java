/*
 * Turns a page config into grouped views. For each group it builds the items through
 * initViewByType, wraps them in a GroupItem with a localized title and appends that to the
 * activity's main_container; items keeps accumulating across calls.
 */
package com.renbevia.common.profile.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renbevia.common.R;
import com.renbevia.common.profile.listeners.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds the config's "groups" of "group_items" to main_container; items keeps each built item's JSON.
 */
public class GroupsPage extends BasePage {
    private final List<JSONObject> items = new ArrayList<>();

    public GroupsPage(OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @Override
    public GroupsPage buildPage(Context context, JSONObject viewJson) {
        // context must be the Activity whose layout holds main_container; any other Context fails
        // the cast.
        LinearLayout mainContainer = ((Activity) context).findViewById(R.id.main_container);
        JSONArray groups = viewJson.optJSONArray("groups");
        for (int k = 0; groups != null && k < groups.length(); k++) {
            JSONObject group = groups.optJSONObject(k);
            JSONArray groupItems = group == null ? null : group.optJSONArray("group_items");
            // Groups that are not objects, or that lack group_items, are skipped without adding a
            // GroupItem.
            if (groupItems == null) continue;
            List<View> views = new ArrayList<>();
            for (int i = 0; i < groupItems.length(); i++) {
                JSONObject item = groupItems.optJSONObject(i);
                View view = item == null ? null : initViewByType(context, item, false);
                // Entries with no view are dropped from both lists, so items stays index-aligned
                // with the views shown.
                if (view == null) continue;
                views.add(view);
                items.add(item);
            }
            String title = group.optString("title", "");
            // title is a string resource name resolved at runtime; an unknown name gives
            // identifier 0, and getString then throws.
            GroupItem groupItem = new GroupItem(context, views, title.isEmpty() ? "" : context.getString(context.getResources().getIdentifier(title, "string", context.getPackageName())));
            groupItem.createView();
            mainContainer.addView(groupItem);
        }
        return this;
    }

    public List<JSONObject> getItems() {
        return items;
    }
}
