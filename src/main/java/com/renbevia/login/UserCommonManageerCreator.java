/*
 * Builds the UserCommonModel used by casino login. It sets the language, the login and
 * registration URLs from config, the site id, the Casino type, a partner key, the session id, and
 * whether the login activity should finish. If reading the login URL throws, the registration URL
 * is not set either, and building continues with the remaining fields.
 */
package com.renbevia.login;

import android.app.Activity;

import com.renbevia.common.commonModel.UserCommonModel;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.config.ConfigUtil;

import org.json.JSONException;

final class UserCommonManageerCreator {
    static UserCommonModel createUserCommon(Activity activity, String locale, String sessionId, int siteId, boolean finish) {
        UserCommonModel userCommonModel = new UserCommonModel(activity);
        userCommonModel.setLanguage(locale);
        try {
            userCommonModel.setLoginUrl(ConfigUtil.get("login_url"));
            userCommonModel.setRegistrationUrl(ConfigUtil.get("registration_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userCommonModel.setSiteId(siteId);
        userCommonModel.setUserCommonType(UserCommonType.Casino);
        userCommonModel.setPartnerSharedKey("YOUR_PARTNER_SHARED_KEY");
        userCommonModel.setSessionId(sessionId);
        // The caller passes true for every login entry point except 1.
        userCommonModel.setFinishLoginActivity(finish);
        return userCommonModel;
    }


}
