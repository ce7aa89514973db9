/*
 * Holds, for the whole process, the signed-in user's profile JSON, token, subscription id and
 * balance listeners in one eagerly built instance. getAndUpdateUserInformation sends a subscribing
 * profile request over SwarmSocket and handles each reply in one callback. While a first-call
 * listener is set, a reply replaces the stored profile and records the subscription id. Otherwise
 * the reply is read under that id and merged key by key into the stored profile, and the balance
 * and bonus listeners are notified. The merge path relies on a stored profile and subscription id
 * left by an earlier first-call reply.
 */
package com.renbevia.common.registration.model;

import android.util.Log;

import com.renbevia.common.BalanceUpdateListener;
import com.renbevia.common.BonusBalanceUpdateListener;
import com.renbevia.common.profile.listeners.UpdateUserBalance;
import com.renbevia.common.profile.listeners.UserFirstCallListener;
import com.renbevia.common.registration.utils.ConfigurationUtils;
import com.renbevia.common.utils.swarmPacket.ProfileDetailsPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UserInformation {
    /**
     * Built during class initialisation, which the JVM runs once, so every getInstance call
     * returns this object. The private constructor blocks any other instance.
     */
    private static final UserInformation instance = new UserInformation();
    private String autoToken;
    /**
     * Replaced whole by setUserInformationJson and by a first-call reply, then changed in place by
     * update replies. Callers holding the reference returned by getUserInformationJson see those
     * later changes.
     */
    private JsonObject userInformationJson;
    private UserFirstCallListener userFirstCallListener;
    private BalanceUpdateListener balanceUpdateListener;
    private UpdateUserBalance updateUserBalance;
    /**
     * Subscription id taken from the first-call reply; update replies are looked up under this
     * key.
     */
    private String subId;
    private BonusBalanceUpdateListener bonusBalanceUpdateListener;

    private UserInformation() {
    }

    public static UserInformation getInstance() {
        return instance;
    }

    public JsonObject getUserInformationJson() {
        return userInformationJson;
    }

    public void setUserInformationJson(JsonObject userInformationJson) {
        this.userInformationJson = userInformationJson;
    }

    public String getAutoToken() {
        return autoToken;
    }

    public void setAutoToken(String autoToken) {
        this.autoToken = autoToken;
    }

    /**
     * The request body is {"subscribe":true,"source":"user","what":{"profile":[]}} with rId "0",
     * and the callback below handles both reply shapes.
     */
    public void getAndUpdateUserInformation() {
        JsonObject params = new JsonObject();
        params.addProperty("subscribe", true);
        params.addProperty("source", "user");
        JsonObject paramsWhat = new JsonObject();
        paramsWhat.add("profile", new JsonArray());
        params.add("what", paramsWhat);
        ProfileDetailsPacket profileDetailsPacket = new ProfileDetailsPacket();
        profileDetailsPacket.setParams(params);
        profileDetailsPacket.setrId("0");
        SwarmSocket.getInstance().send(profileDetailsPacket, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>(false) {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> response) {
                Log.d("userInfoJson", response.getData().toString());
                // With a first-call listener set, the response is the full profile; otherwise it is a subscription update keyed by subId
                if (userFirstCallListener != null) {
                    // A first-call reply nests the profile as data, then profile[0], inside the
                    // response data.
                    JsonObject profile = response.getData().getAsJsonObject("data").getAsJsonArray("profile").get(0).getAsJsonObject();
                    // Gson prints a JSON null as the text null, so a null subid falls back to "0";
                    // otherwise the id string is kept for update lookups.
                    subId = !response.getData().get("subid").toString().equals("null") ? response.getData().get("subid").getAsString() : "0";
                    // From here on, userInformationJson is this same profile object, so the writes
                    // below change the stored profile directly.
                    UserInformation.getInstance().setUserInformationJson(profile);
                    if (profile.has("balance") && !profile.get("balance").isJsonNull() && !profile.get("balance").toString().equals("null")) {
                        String cashBalance = profile.get("balance").getAsString();

                    }
                    if (profile.has("casino_balance") && !profile.get("casino_balance").isJsonNull()) {
                        if (!profile.get("casino_balance").toString().equals("null")) {
                            String betBalance = profile.get("casino_balance").getAsString();

                        }
                        userInformationJson.add("casino_balance", profile.get("casino_balance"));
                    }
                    // The common listener, when one is configured, gets the stored profile before
                    // firstCall runs.
                    if (ConfigurationUtils.getInstance().getCommonListener() != null) {
                        ConfigurationUtils.getInstance().getCommonListener().getUserInformation(userInformationJson);
                    }
                    userFirstCallListener.firstCall();
                } else {
                    // An update reply puts the profile under the subscription id key. Each block
                    // below copies a key only when it is present and not JSON null, and leaves
                    // every other stored key untouched.
                    JsonObject profile = response.getData().getAsJsonObject(subId).getAsJsonArray("profile").get(0).getAsJsonObject();
                    if (profile.has("subscribe_to_sms") && !profile.get("subscribe_to_sms").isJsonNull()) {
                        userInformationJson.add("subscribe_to_sms", profile.get("subscribe_to_sms"));
                    }
                    if (profile.has("subscribe_to_internal_message") && !profile.get("subscribe_to_internal_message").isJsonNull()) {
                        userInformationJson.add("subscribe_to_internal_message", profile.get("subscribe_to_internal_message"));
                    }
                    if (profile.has("subscribe_to_email") && !profile.get("subscribe_to_email").isJsonNull()) {
                        userInformationJson.add("subscribe_to_email", profile.get("subscribe_to_email"));
                    }
                    if (profile.has("subscribe_to_push_notification") && !profile.get("subscribe_to_push_notification").isJsonNull()) {
                        userInformationJson.add("subscribe_to_push_notification", profile.get("subscribe_to_push_notification"));
                    }
                    if (profile.has("subscribe_to_phone_call") && !profile.get("subscribe_to_phone_call").isJsonNull()) {
                        userInformationJson.add("subscribe_to_phone_call", profile.get("subscribe_to_phone_call"));
                    }
                    if (profile.has("active_time_in_casino") && !profile.get("active_time_in_casino").isJsonNull()) {
                        userInformationJson.add("active_time_in_casino", profile.get("active_time_in_casino"));
                    }
                    if (profile.has("is_verified") && !profile.get("is_verified").isJsonNull()) {
                        userInformationJson.add("is_verified", profile.get("is_verified"));
                    }
                    // A balance is copied only when the stored profile already has that key. A
                    // balance missing from this update leaves its string null, so the listener can
                    // get null for either argument.
                    if (profile.has("casino_balance") || profile.has("balance")) {
                        String cashBalance = null;
                        String betBalance = null;
                        if (userInformationJson.has("balance") && profile.has("balance") && !profile.get("balance").isJsonNull()) {
                            cashBalance = !profile.get("balance").toString().equals("null") ? profile.get("balance").getAsString() : "0.0";
                            userInformationJson.add("balance", profile.get("balance"));
                        }
                        if (userInformationJson.has("casino_balance") && profile.has("casino_balance") && !profile.get("casino_balance").isJsonNull()) {
                            betBalance = !profile.get("casino_balance").toString().equals("null") ? profile.get("casino_balance").getAsString() : "0.0";
                            userInformationJson.add("casino_balance", profile.get("casino_balance"));
                        }

                        // Both balance listeners run whenever this update mentions either balance,
                        // even if neither value was copied.
                        if (updateUserBalance != null) {
                            updateUserBalance.updateUserBalance();
                        }
                        if (balanceUpdateListener != null) {
                            // Arguments go casino balance first, then cash balance.
                            balanceUpdateListener.balanceUpdate(betBalance, cashBalance);
                        }
                    }
                    if (profile.has("bonus_balance") || profile.has("bonus_win_balance")) {
                        // The bonus total is built only when the stored profile has bonus_balance.
                        // frozen_balance comes from the stored profile, while bonus_win_balance
                        // comes only from this update.
                        if (userInformationJson.has("bonus_balance")) {
                            double newBonusBalance = 0;
                            double bonusBalance = 0;
                            double frozenBalance = 0;

                            if (userInformationJson.has("frozen_balance")) {
                                frozenBalance = userInformationJson.get("frozen_balance").getAsDouble();
                            }
                            if (profile.has("bonus_balance")) {
                                userInformationJson.add("bonus_balance", profile.get("bonus_balance"));
                            }
                            // Read after the copy above, so it holds the new bonus_balance when
                            // this update has one and the stored value otherwise.
                            bonusBalance = userInformationJson.get("bonus_balance").getAsDouble();
                            if (profile.has("bonus_win_balance")) {
                                double winBonusBalance = profile.get("bonus_win_balance").getAsDouble();
                                // Pattern ##.## rounds to at most two decimals using HALF_EVEN and
                                // prints no grouping. US symbols force a dot as the decimal mark,
                                // so Double.valueOf can parse the text in any locale. For example,
                                // 12.5 + 3.257 + 0 = 15.757 formats as 15.76.
                                DecimalFormat format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                newBonusBalance = Double.valueOf(format.format(bonusBalance + winBonusBalance + frozenBalance));
                            } else {
                                DecimalFormat format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                newBonusBalance = Double.valueOf(format.format(bonusBalance + frozenBalance));
                            }
                            if (bonusBalanceUpdateListener != null) {
                                bonusBalanceUpdateListener.updateBonusBalance(newBonusBalance);
                            }
                        }
                    }

                }
            }

            @Override
            public void onSwarmError(DefaultErrorPacket response) {

            }

            @Override
            public void onBackendError(BackendErrorModel response) {

            }
        });
    }

    /**
     * While this is non-null, every reply takes the first-call branch; this class never resets it
     * to null.
     */
    public void setUserFirstCallListener(UserFirstCallListener userFirstCallListener) {
        this.userFirstCallListener = userFirstCallListener;
    }

    public void setUpdateUserBalance(UpdateUserBalance updateUserBalance) {
        this.updateUserBalance = updateUserBalance;
    }

    public BalanceUpdateListener getBalanceUpdate() {
        return this.balanceUpdateListener;
    }

    public void setBalanceUpdate(BalanceUpdateListener balanceUpdate) {
        this.balanceUpdateListener = balanceUpdate;
    }

    public void setBonusBalanceUpdateListener(BonusBalanceUpdateListener bonusBalanceUpdateListener) {
        this.bonusBalanceUpdateListener = bonusBalanceUpdateListener;
    }

    /**
     * Returns an empty string instead of throwing when no profile is stored, country_code is
     * missing, or its value cannot be read as a string.
     */
    public String getCountryCode() {
        try {
            return userInformationJson.get("country_code").getAsString();
        } catch (Exception exception) {
            return "";
        }
    }
}
