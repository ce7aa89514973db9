/*
 * Base for cashier presenters: loads the cashier view JSON once per instance and hands subclasses
 * a named page object, or null when it is missing.
 */
package com.renbevia.common.cashier.presenters;

import com.renbevia.appconfigmanager.entities.ConfigParser;
import com.renbevia.common.cashier.managers.CashierPageManager;
import com.renbevia.common.registration.listener.PageInfoListener;

import org.json.JSONObject;

public abstract class BaseCashierPresenter implements PageInfoListener {

    protected CashierPageManager pageManager;
    /**
     * Field initialisers run before any subclass constructor body, so subclasses may call
     * getCurrentPage from their constructors.
     */
    private JSONObject cashierJson = ConfigParser.getInstance().getViewJsonByKey("cashier");

    protected JSONObject getCurrentPage(String pageName) {
        return cashierJson.optJSONObject(pageName);
    }
}
