/*
 * Base for bonus presenters: it loads the "bonuses" view JSON from ConfigParser and lets
 * subclasses fetch one page's config by name, while subclasses create pageManager.
 */
package com.renbevia.common.bonuses.presenters;

import com.renbevia.appconfigmanager.entities.ConfigParser;
import com.renbevia.common.bonuses.managers.BaseBonusesManager;
import com.renbevia.common.registration.listener.PageInfoListener;

import org.json.JSONObject;

public abstract class BaseBonusesPresenter implements PageInfoListener {

    protected BaseBonusesManager pageManager;
    /**
     * Field initializers run before the constructor body, so the null check below sees this value.
     */
    private JSONObject bonusesJson = ConfigParser.getInstance().getViewJsonByKey("bonuses");

    public BaseBonusesPresenter() {
        if (bonusesJson == null) throw new IllegalStateException("profile views json can't be null");
    }

    protected JSONObject getCurrentPage(String pageName) {
        return bonusesJson.optJSONObject(pageName);
    }


}
