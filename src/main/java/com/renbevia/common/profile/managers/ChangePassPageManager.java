/*
 * Builds the change-password page from a JSON view description and passes ChangePassPage the
 * click, socket, system-hide and loader callbacks. After the page builds, it tells the page-info
 * listener that creation finished. ChangePasswordPresenter constructs it and calls buildPage right
 * away.
 */
package com.renbevia.common.profile.managers;

import android.content.Context;

import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.profile.views.ChangePassPage;
import com.renbevia.common.registration.listener.PageInfoListener;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.listener.SystemHideListener;

import org.json.JSONObject;

public class ChangePassPageManager extends BaseProfileManager {
    private SwarmSocketListener swarmSocketListener;
    private SystemHideListener systemHideListener;
    private LoaderStartStopListener loaderStartStopListener;
    /**
     * The extra listeners are only stored here and reach the page in buildPage, so a null one
     * arrives at ChangePassPage as null.
     */
    public ChangePassPageManager(JSONObject viewsJson, Context context, PageInfoListener pageInfoListener, PageValidListener pageValidListener, OnItemClickListener onItemClickListener, SwarmSocketListener swarmSocketListener, SystemHideListener systemHideListener, LoaderStartStopListener loaderStartStopListener){
        super(viewsJson, context,pageInfoListener,pageValidListener, onItemClickListener);
        this.swarmSocketListener = swarmSocketListener;
        this.systemHideListener = systemHideListener;
        this.loaderStartStopListener = loaderStartStopListener;
    }

    public void buildPage(){
        // Without a view description no page is created and the listener is not notified.
        if(viewsJson == null) return;
        page = new ChangePassPage(onItemClick,swarmSocketListener,systemHideListener, loaderStartStopListener);
        page.buildPage(context, viewsJson);
        if (pageInfoListener != null) {
            // Callers such as ChangePasswordPresenter read the page JSON themselves, so no page
            // list is sent.
            pageInfoListener.onPagesCreated(null);
        }
    }
}
