/*
 * Builds its page as a GroupsPage from the given views JSON, then tells the page-info listener
 * that the pages exist.
 */
package com.renbevia.common.profile.managers;

import android.content.Context;

import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.views.GroupsPage;
import com.renbevia.common.registration.listener.PageInfoListener;
import com.renbevia.common.registration.listener.PageValidListener;

import org.json.JSONObject;

public class RealityCheckPageManager extends BaseProfileManager {
    public RealityCheckPageManager(JSONObject viewsJson, Context context, PageInfoListener pageInfoListener, PageValidListener pageValidListener, OnItemClickListener onItemClickListener) {
        super(viewsJson, context, pageInfoListener, pageValidListener, onItemClickListener);
    }

    public void buildPage() {
        // With no views JSON, nothing is built and the listener is not called, so page stays null.
        if (viewsJson == null) return;
        page = new GroupsPage(onItemClick).buildPage(context, viewsJson);
        if (pageInfoListener != null) {
            // No Page list is passed, so the listener receives null and must handle that.
            pageInfoListener.onPagesCreated(null);
        }
    }
}
