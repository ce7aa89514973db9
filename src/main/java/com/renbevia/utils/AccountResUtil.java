/*
 * Maps account menu and settings keys to resources. getIconResId sorts the AccountItemKey
 * constants into a handful of shared icons by menu section. getTitle hands the key to ResUtils
 * unchanged.
 */
package com.renbevia.utils;

import android.content.Context;

import com.renbevia.R;
import com.renbevia.fragments.account.enums.AccountItemKey;

/**
 * Icon and title of an account menu or settings key; a title is the string resource named by the key.
 */
public class AccountResUtil {

    /**
     * 0 for a null or unknown key.
     */
    public static int getIconResId(String key) {
        // A switch on a null String throws NullPointerException, so null is handled before the
        // switch.
        if (key == null) return 0;
        // A String switch compares with equals, so keys must match exactly, case included. Each
        // AccountItemKey label must be a compile-time constant, and two constants with the same
        // value would fail to compile as duplicate labels.
        switch (key) {
            case AccountItemKey.PERSONAL_DETAILS:
            case AccountItemKey.VERIFY_ACCOUNT:
                return R.drawable.ic_account_profile;
            case AccountItemKey.SETTINGS:
            case AccountItemKey.APP_SETTINGS:
            case AccountItemKey.NOTIFICATION_SETTINGS:
                return R.drawable.ic_account_settings;
            case AccountItemKey.TWO_FACTOR_AUTHENTICATOR:
            case AccountItemKey.CHANGE_PASSWORD:
            case AccountItemKey.CHANGE_PIN:
                return R.drawable.ic_account_security;
            // All responsible-gambling entries share one icon.
            case AccountItemKey.TIME_OUT:
            case AccountItemKey.SELF_EXCLUSION:
            case AccountItemKey.REALITY_CHECK:
            case AccountItemKey.RG:
            case AccountItemKey.GS:
            case AccountItemKey.GPT:
            case AccountItemKey.RESPONSIBLE_GAMBLING_TRUST:
                return R.drawable.ic_account_responsible;
            case AccountItemKey.BONUSES:
            case AccountItemKey.Promotions:
            case AccountItemKey.RTP:
            case AccountItemKey.RTP_LIST:
                return R.drawable.ic_account_bonus;
            case AccountItemKey.MESSAGES:
            case AccountItemKey.LIVE_CHAT:
            case AccountItemKey.CONTACT_US:
            case AccountItemKey.FAQ:
            case AccountItemKey.HELP_OTHER:
                return R.drawable.ic_account_help;
            case AccountItemKey.LICENSE_INFO:
            case AccountItemKey.CASINO_TERMS:
            case AccountItemKey.TERMS_CONDITIONS:
            case AccountItemKey.COPYRIGHT_CONDITION:
            case AccountItemKey.PRIVACY_POLICY:
            case AccountItemKey.ABOUT_US:
            case AccountItemKey.OUR_APPS:
                return R.drawable.ic_account_info;
            case AccountItemKey.LOGO_18_PLUS:
            case AccountItemKey.LOGO_GAM_SHOP:
            case AccountItemKey.LOGO_BE_GAMBLE_AWARE:
            case AccountItemKey.LOGO_GAMBLING_COMMISSION:
            case AccountItemKey.LOGO_IBAS:
            case AccountItemKey.LOGO_MGA:
                return R.drawable.ic_account_logo;
            case AccountItemKey.LOG_IN:
            case AccountItemKey.LOG_OUT:
                return R.drawable.ic_account_log_out;
            // The three settings-row keys are literal strings, not AccountItemKey constants; a
            // settings entry with any other key gets 0.
            case "audio":
                return R.drawable.ic_settings_audio;
            case "on_item_click_start_game":
                return R.drawable.ic_settings_start_game;
            case "app_language":
                return R.drawable.ic_settings_language;
            // 0 is never a valid resource id, so a caller can test for it to leave the icon out.
            default:
                return 0;
        }
    }

    /**
     * null for a key with no string.
     */
    public static String getTitle(Context context, String key) {
        return ResUtils.getStringByKey(context, key);
    }
}
