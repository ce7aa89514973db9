/*
 * Lists the command names a request can carry. When Gson serializes a constant, it writes the
 * string in that constant's @SerializedName annotation rather than the Java name, so the
 * annotation string is the value that goes on the wire and the one matched when reading.
 */
package com.renbevia.network.network.swarm;

import com.google.gson.annotations.SerializedName;

public enum Command implements BetCoCommands {
    /**
     * Session, fetch and subscription commands. As everywhere in this enum, the annotation string
     * and not the constant name is what Gson writes and reads.
     */
    @SerializedName("request_session")      REQUEST_SESSION,
    @SerializedName("get")                  GET,
    @SerializedName("whats_up")             WHATS_UP,
    @SerializedName("unsubscribe")          UNSUBSCRIBE,

    // authentication
    @SerializedName("login")                LOGIN,
    @SerializedName("restore_login")        RESTORE_LOGIN,
    @SerializedName("logout")               LOGOUT,
    @SerializedName("register_user")        REGISTER_USER,
    @SerializedName("get_user")             GET_USER,
    @SerializedName("update_user")          UPDATE_USER,
    @SerializedName("update_user_password") UPDATE_USER_PASSWORD,
    @SerializedName("set_client_self_exclusion") SET_CLIENT_SELF_EXCLUSION,
    @SerializedName("transfer")             TRANSFER,
    @SerializedName("balance_history")      BALANCE_HISTORY,
    @SerializedName("user_messages")        USER_MESSAGES,
    @SerializedName("read_user_message")    READ_USER_MESSAGE,
    /**
     * Some constant names differ from their wire strings. SEND_USER_MESSAGE is sent as
     * add_user_message, and VERIFY_USER_ACCOUNT as verify_user_phone, so match server traffic by
     * the annotation value.
     */
    @SerializedName("add_user_message")     SEND_USER_MESSAGE,
    @SerializedName("forgot_password")      FORGOT_PASSWORD,
    @SerializedName("reset_password_via_sms") FORGOT_PASSWORD_VIA_SMS,
    @SerializedName("get_deposits") GET_DEPOSIT_STATUS,
    @SerializedName("get_withdrawals") GET_WITHDRAW_STATUS,
    @SerializedName("withdraw_cancel") WITHDRAW_CANCEL,
    @SerializedName("update_user_active_time") UPDATE_USER_ACTIVE_TIME,
    @SerializedName("verify_user_phone")    VERIFY_USER_ACCOUNT,
    @SerializedName("reverify_user_phone") GET_USER_VERIFICATION_CODE,
    @SerializedName("get_bet_shops") GET_BET_SHOPS,
    @SerializedName("withdraw") WITHDRAW,

    @SerializedName("validate_recaptcha") VALIDATE_RECAPTCHA,
    @SerializedName("send_sms_to_phone_number")  SEND_SMS_TO_PHONE_NUMBER,
    @SerializedName("send_sms_with_username")  SEND_SMS_WITH_USERNAME,

    @SerializedName("get_tournament_list")  GET_TOURNAMENT_LIST,
}
