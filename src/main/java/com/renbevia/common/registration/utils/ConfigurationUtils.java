/*
 * Holds one process-wide set of registration and login settings. These are the screen URLs,
 * language, partner registration key, session id, site id, a common listener, user type, screen
 * orientation, and a flag for finishing the login activity. Callers reach the single instance
 * through getInstance and share every value set on it. Each value stays at its Java default until
 * its setter runs.
 */
package com.renbevia.common.registration.utils;

import com.renbevia.common.CommonListener;
import com.renbevia.common.commonModel.UserCommonOrientation;
import com.renbevia.common.commonModel.UserCommonType;

public class ConfigurationUtils {

    /**
     * Created lazily on the first getInstance call and kept for the rest of the process.
     */
    private static ConfigurationUtils thisInstance;
    private String registrationScreenUrl;
    private String loginScreenUrl;
    private String language;
    private String partnerRegistrationKey;
    private String sessionId;
    /**
     * Defaults to 0 until setSiteId is called.
     */
    private int siteId;
    private CommonListener commonListener;
    private UserCommonType userCommonType;
    private UserCommonOrientation screenOrientation;
    /**
     * Defaults to false and is read through isFinishLoginActivity.
     */
    private boolean isFinishLoginActivity;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ConfigurationUtils() {
    }

    public static ConfigurationUtils getInstance() {
        if (thisInstance == null) {
            thisInstance = new ConfigurationUtils();
        }
        return thisInstance;
    }

    public String getRegistrationScreenUrl() {
        return registrationScreenUrl;
    }

    public void setRegistrationScreenUrl(String registrationScreenUrl) {
        this.registrationScreenUrl = registrationScreenUrl;
    }

    public String getLoginScreenUrl() {
        return loginScreenUrl;
    }

    public void setLoginScreenUrl(String loginScreenUrl) {
        this.loginScreenUrl = loginScreenUrl;
    }

    public UserCommonOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(UserCommonOrientation screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPartnerRegistrationKey() {
        return partnerRegistrationKey;
    }

    public void setPartnerRegistrationKey(String partnerRegistrationKey) {
        this.partnerRegistrationKey = partnerRegistrationKey;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public CommonListener getCommonListener() {
        return commonListener;
    }

    public void setCommonListener(CommonListener commonListener) {
        this.commonListener = commonListener;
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

    public void setFinishLoginActivity(boolean finishLoginActivity) {
        isFinishLoginActivity = finishLoginActivity;
    }
}
