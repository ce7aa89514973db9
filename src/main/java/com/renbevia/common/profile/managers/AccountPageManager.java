/*
 * Builds the account profile page from a JSON view description, giving ProfilePage the click and
 * logout callbacks, then tells the page-info listener that creation finished.
 */
package com.renbevia.common.profile.managers;

import android.content.Context;

import com.renbevia.common.profile.listeners.LogoutListnener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.views.ProfilePage;
import com.renbevia.common.registration.listener.PageInfoListener;
import com.renbevia.common.registration.listener.PageValidListener;

import org.json.JSONObject;

public class AccountPageManager extends BaseProfileManager {
    private LogoutListnener logoutListnener;
    public AccountPageManager(JSONObject viewsJson, Context context, PageInfoListener pageInfoListener, PageValidListener pageValidListener, OnItemClickListener onItemClickListener, LogoutListnener logoutListnener){
        super(viewsJson, context,pageInfoListener,pageValidListener, onItemClickListener);
        this.logoutListnener = logoutListnener;
    }

    public void buildPage(){
        // A null description creates no page and sends no onPagesCreated call.
        if(viewsJson == null) return;
        page = new ProfilePage(onItemClick,logoutListnener);
        page.buildPage(context,viewsJson);
        if (pageInfoListener != null) {
            // Null is passed because only one page is built, and AccountPresenter's handler
            // ignores the list.
            pageInfoListener.onPagesCreated(null);
        }
    }
}
