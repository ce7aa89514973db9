/*
 * Base for profile presenters. Each instance looks up the "profile" view config when it is created
 * and lets subclasses fetch named page sections from it. Construction throws IllegalStateException
 * if that config is absent.
 */
package com.renbevia.common.profile.presenters;

import com.renbevia.appconfigmanager.entities.ConfigParser;
import com.renbevia.common.profile.managers.BaseProfileManager;
import com.renbevia.common.registration.listener.PageInfoListener;

import org.json.JSONObject;

public abstract class BaseProfilePresenter implements PageInfoListener {

    protected BaseProfileManager pageManager;
    /**
     * The field initializer runs before the constructor body, so the null check below sees the
     * looked-up value.
     */
    private JSONObject profileJson = ConfigParser.getInstance().getViewJsonByKey("profile");

    public BaseProfilePresenter() {
        if (profileJson == null) throw new IllegalStateException("profile views json can't be null");
    }

    protected JSONObject getCurrentPage(String pageName) {
        // Returns null when the name is missing or does not map to a JSON object.
        return profileJson.optJSONObject(pageName);
    }
}
