/*
 * Validates password-reset input and sends reset packets over the shared SwarmSocket, with one
 * path for an email address and one for an SMS key. Invalid input never reaches the socket; it is
 * reported through ResetPasswordListener.showError with a localized string taken from the Context.
 * Both send paths use the same callback shape. A response with code 0 reports success, a swarm
 * error reports its message, and a backend error reports the result text from its data. A null
 * listener silently drops every outcome.
 */
package com.renbevia.common.registration.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.renbevia.common.R;
import com.renbevia.common.registration.listener.ResetPasswordListener;
import com.renbevia.common.utils.Utils;
import com.renbevia.common.utils.swarmPacket.ResetPasswordPacket;
import com.renbevia.common.utils.swarmPacket.ResetPasswordViaSmsPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class ResetPasswordPresenter {

    private ResetPasswordListener resetPasswordListener;
    private Context context;

    public ResetPasswordPresenter(ResetPasswordListener resetPasswordListener, Context context) {
        this.resetPasswordListener = resetPasswordListener;
        this.context = context;
    }

    public void resetPasswordViaEmail(String email) {
        // The empty check runs first, so null or "" gets the enter-email message rather than the
        // invalid-email one.
        if (TextUtils.isEmpty(email)) {
            if (resetPasswordListener != null) {
                resetPasswordListener.showError(context.getString(R.string.enter_email_address_register_view));
            }
        } else if (!Utils.isStringValid(email, "^[a-zA-Z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,6}$")) {
            if (resetPasswordListener != null) {
                resetPasswordListener.showError(context
                        .getString(R.string.enter_valid_email_key));
            }
        }else {
            // Parameters are sent as a JSON object with the single property "email".
            JsonObject paramsObject = new JsonObject();
            paramsObject.addProperty("email", email);
            ResetPasswordPacket resetPasswordPacket = new ResetPasswordPacket();
            resetPasswordPacket.setParams(paramsObject);
            SwarmSocket.getInstance().send(resetPasswordPacket, new OnEventListener<ResponsePacket<JSONObject>,
                    DefaultErrorPacket,
                    BackendErrorModel>() {
                @Override
                public void publishEvent(ResponsePacket<JSONObject> data) {
                    // Only code 0 counts as success; any other code produces no callback at all.
                    if (data.getCode() == 0 && resetPasswordListener != null) {
                        resetPasswordListener.passwordResetSuccessful();
                    }
                }

                @Override
                public void onSwarmError(DefaultErrorPacket error) {
                    if (resetPasswordListener != null) {
                        resetPasswordListener.showError(error.getMessage());
                    }
                }

                @Override
                public void onBackendError(BackendErrorModel error) {
                    if (resetPasswordListener != null) {
                        // The shown text comes from the backend error's data through getResulText.
                        resetPasswordListener.showError(error.getData().getResulText());
                    }
                }
            });

        }
    }

    public void resetPasswordViaSms(String key) {
        // Only emptiness is checked for the SMS key; no format rule is applied.
        if (TextUtils.isEmpty(key)) {
            if (resetPasswordListener != null) {
                resetPasswordListener.showError(context.getString(R.string.fill_all_fields));
            }
        }else {
            JsonObject paramsObject = new JsonObject();
            // The key goes under the "key" property of a ResetPasswordViaSmsPacket, and the
            // callbacks below mirror the email path.
            paramsObject.addProperty("key", key);
            ResetPasswordViaSmsPacket resetPasswordViaSmsPacket = new ResetPasswordViaSmsPacket();
            resetPasswordViaSmsPacket.setParams(paramsObject);
            SwarmSocket.getInstance().send(resetPasswordViaSmsPacket, new OnEventListener<ResponsePacket<JSONObject>,
                    DefaultErrorPacket,
                    BackendErrorModel>() {
                @Override
                public void publishEvent(ResponsePacket<JSONObject> data) {
                    if (data.getCode() == 0 && resetPasswordListener != null) {
                        resetPasswordListener.passwordResetSuccessful();
                    }
                }

                @Override
                public void onSwarmError(DefaultErrorPacket error) {
                    if (resetPasswordListener != null) {
                        resetPasswordListener.showError(error.getMessage());
                    }
                }

                @Override
                public void onBackendError(BackendErrorModel error) {
                    if (resetPasswordListener != null) {
                        resetPasswordListener.showError(error.getData().getResulText());
                    }
                }
            });

        }
    }

}
