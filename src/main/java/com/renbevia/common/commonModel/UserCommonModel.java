/*
 * A mutable holder that carries an Android Context along with a site id, a language, a session id,
 * registration and login URLs, a partner shared key, a UserCommonType and an isFinishLoginActivity
 * flag. Three constructors fill different subsets of these fields, and every field can be read or
 * replaced later through its getter and setter. Nothing is validated, so whatever a caller stores
 * is handed back unchanged.
 */
package com.renbevia.common.commonModel;

import android.content.Context;

public class UserCommonModel {
    private Context context;
    private String registrationUrl;
    private String loginUrl;
    private String partnerSharedKey;
    private int siteId;
    private String language;
    private String sessionId;
    private UserCommonType userCommonType;
    private boolean isFinishLoginActivity;

    /**
     * Only the context is set here; siteId starts at -1 instead of the int default 0, and every
     * other field stays null or false until its setter is called.
     */
    public UserCommonModel(Context context) {
        this.context = context;
        siteId = -1;
    }

    /**
     * Sets every field at once. No argument is checked, so null strings or a null type are stored
     * as given.
     */
    public UserCommonModel(Context context, String registrationUrl, String loginUrl, String partnerSharedKey, int siteId,
                           String language, String sessionId, UserCommonType userCommonType, boolean isFinishLoginActivity) {
        this.context = context;
        this.registrationUrl = registrationUrl;
        this.loginUrl = loginUrl;
        this.partnerSharedKey = partnerSharedKey;
        this.siteId = siteId;
        this.language = language;
        this.sessionId = sessionId;
        this.userCommonType = userCommonType;
        this.isFinishLoginActivity = isFinishLoginActivity;
    }

    /**
     * URLs, shared key and session id stay null and isFinishLoginActivity stays false; unlike the
     * one-argument form, siteId takes the given value and gets no -1 default.
     */
    public UserCommonModel(Context context, int siteId, String language, UserCommonType userCommonType) {
        this.context = context;
        this.siteId = siteId;
        this.language = language;
        this.userCommonType = userCommonType;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getPartnerSharedKey() {
        return partnerSharedKey;
    }

    public void setPartnerSharedKey(String partnerSharedKey) {
        this.partnerSharedKey = partnerSharedKey;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public UserCommonType getUserCommonType() {
        return userCommonType;
    }

    public void setUserCommonType(UserCommonType userCommonType) {
        this.userCommonType = userCommonType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isFinishLoginActivity() {
        return isFinishLoginActivity;
    }

    /**
     * Setter pairs with the boolean getter isFinishLoginActivity, so the getter and setter names
     * differ only in their prefix.
     */
    public void setFinishLoginActivity(boolean finishLoginActivity) {
        isFinishLoginActivity = finishLoginActivity;
    }
}
