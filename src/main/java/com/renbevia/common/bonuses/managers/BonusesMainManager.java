/*
 * Builds the main bonuses page by handing the stored view JSON and context to a BonusesMainPage,
 * then reports completion to the page-info listener.
 */
package com.renbevia.common.bonuses.managers;

import android.content.Context;

import com.renbevia.common.bonuses.views.BonusesMainPage;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.registration.listener.PageInfoListener;
import com.renbevia.common.registration.listener.PageValidListener;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class BonusesMainManager extends BaseBonusesManager {
    public BonusesMainManager(JSONObject viewsJson, Context context, PageInfoListener pageInfoListener, PageValidListener pageValidListener, OnItemClickListener onItemClickListener, JsonObject userInfo) {
        super(viewsJson, context, pageInfoListener, onItemClickListener);
    }

    public void buildPage() {
        // Without view JSON nothing is built and the listener is never notified.
        if (viewsJson == null) return;
        new BonusesMainPage(onItemClick).buildPage(context, viewsJson);
        if (pageInfoListener != null) {
            // Completion is signalled with null in place of a page list.
            pageInfoListener.onPagesCreated(null);
        }
    }
}
