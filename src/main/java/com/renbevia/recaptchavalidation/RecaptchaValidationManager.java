/*
 * Sends the VALIDATE_RECAPTCHA command with the session id over the shared SwarmSocket and turns
 * the reply into a call on IValidateRecaptchaWatcher. A normal reply means validated; a Swarm
 * error or a backend error passes its text to the error callback.
 */
package com.renbevia.recaptchavalidation;

import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Asks the Swarm server to validate the new session before the user part of the login starts.
 */
public final class RecaptchaValidationManager {

    public static void recaptchaCall(String sessionId, IValidateRecaptchaWatcher watcher) {
        JsonObject params = new JsonObject();
        // The sid is the only param; nothing else is sent with it.
        params.addProperty("sid", sessionId);
        Packet<JsonObject> packet = new Packet<>(Command.VALIDATE_RECAPTCHA);
        packet.setParams(params);
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> packet) {
                // The reply data is not read; any reply reaching publishEvent counts as success.
                watcher.onRecaptchaValidated();
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                // Forwards the reply's "msg", which may be null.
                watcher.onRecapthcaValidationError(error.getMessage());
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                // Forwards the result text found in the backend error's data.
                watcher.onRecapthcaValidationError(error.getData().getResulText());
            }
        });
    }
}
