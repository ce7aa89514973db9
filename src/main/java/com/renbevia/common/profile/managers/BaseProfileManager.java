/*
 * Base for classes that build a profile page from a views JSON. It holds the JSON, the context and
 * the listeners. Subclasses implement buildPage and store the built result in page.
 */
package com.renbevia.common.profile.managers;

import android.content.Context;

import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.views.BasePage;
import com.renbevia.common.registration.listener.PageInfoListener;
import com.renbevia.common.registration.listener.PageValidListener;

import org.json.JSONObject;

public abstract class BaseProfileManager {
    protected JSONObject viewsJson;
    protected Context context;
    protected PageInfoListener pageInfoListener;
    protected OnItemClickListener onItemClick;
    /**
     * Left null by the constructor and only set by a subclass's buildPage.
     */
    protected BasePage page;

    public BaseProfileManager(JSONObject viewsJson, Context context, PageInfoListener pageInfoListener, PageValidListener pageValidListener, OnItemClickListener onItemClick) {
        this.viewsJson = viewsJson;
        this.context = context;
        this.pageInfoListener = pageInfoListener;
        this.onItemClick = onItemClick;
    }

    public abstract void buildPage();
}
