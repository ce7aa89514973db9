/*
 * Defines string keys that name account menu entries. The values are plain text, and most carry an
 * "account_" prefix. The type has no elements of its own and serves only as a holder of constants,
 * which are implicitly public, static and final.
 */
package com.renbevia.fragments.account.enums;

/**
 * Declared as an annotation, so these constants can be referenced as AccountItemKey.X or used as
 * values where a String annotation is checked. The type adds no behaviour.
 */
public @interface AccountItemKey {

    String LICENSE_INFO = "license_info";
    String LIVE_CHAT = "live_chat";
    String CASINO_TERMS = "casino_terms";
    String GS = "gs";
    String RG = "rg";
    String GPT = "gpt";
    String LOGO_18_PLUS = "logo_18_plus";
    String LOGO_GAM_SHOP = "logo_gam_shop";
    String LOGO_BE_GAMBLE_AWARE = "logo_be_gamble_aware";
    String LOGO_GAMBLING_COMMISSION = "logo_gambling_commission";
    String LOGO_IBAS = "logo_ibas";
    String LOGO_MGA = "logo_mga";
    String ABOUT_US = "about_us";
    /**
     * The constant name and its value differ here: RTP maps to "account_casino_rtp", while
     * RTP_LIST keeps the unprefixed "rtp_list".
     */
    String RTP = "account_casino_rtp";
    String RTP_LIST = "rtp_list";
    String SETTINGS = "account_settings";
    String PERSONAL_DETAILS = "account_personal_details";
    String BONUSES = "account_bonuses";
    String APP_SETTINGS = "account_app_settings";
    String NOTIFICATION_SETTINGS = "account_notification_settings";
    String TWO_FACTOR_AUTHENTICATOR = "account_authenticator";
    String CHANGE_PASSWORD = "account_change_password";
    String CHANGE_PIN = "account_change_pin";
    String TIME_OUT = "account_time_out";
    String SELF_EXCLUSION = "account_self_exclusion";
    String REALITY_CHECK = "account_reality_check";
    String LOG_IN = "account_log_in";
    String LOG_OUT = "account_log_out";
    String VERIFY_ACCOUNT = "account_verify_account";
    /**
     * This name is mixed case, unlike its neighbours, and its value does not follow the "account_"
     * prefix pattern.
     */
    String Promotions = "promotions_title_key";
    String MESSAGES = "account_messages";
    String CONTACT_US = "contact_us";
    String FAQ = "account_faq";
    String HELP_OTHER = "account_help_other";
    String TERMS_CONDITIONS = "account_terms_conditions";
    String COPYRIGHT_CONDITION = "account_copyright_condition";
    String PRIVACY_POLICY = "account_privacy_policy";
    String RESPONSIBLE_GAMBLING_TRUST = "responsible_gambling_trust";
    String OUR_APPS = "account_our_apps";
}
