/*
 * Base for bonus page builders: the constructor stores the page's view JSON, the context, a
 * page-info listener and an item-click listener in protected fields, and each subclass turns these
 * into a page in buildPage.
 */
package com.renbevia.common.bonuses.managers;

import android.content.Context;

import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.registration.listener.PageInfoListener;

import org.json.JSONObject;

public abstract class BaseBonusesManager {
    protected JSONObject viewsJson;
    protected Context context;
    protected PageInfoListener pageInfoListener;
    protected OnItemClickListener onItemClick;

    public BaseBonusesManager(JSONObject viewsJson, Context context, PageInfoListener pageInfoListener, OnItemClickListener onItemClick) {
        this.viewsJson = viewsJson;
        this.context = context;
        this.pageInfoListener = pageInfoListener;
        this.onItemClick = onItemClick;
    }

    public abstract void buildPage();
}
