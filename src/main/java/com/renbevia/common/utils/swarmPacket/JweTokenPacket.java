package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.BetCoCommands;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Logs in with the stored encrypted (JWE) token instead of a password.
 */
public class JweTokenPacket extends Packet<JsonObject> {

    public JweTokenPacket(LoginCommand command) {
        super(command);
    }

    public enum LoginCommand implements BetCoCommands {
        @SerializedName("login_encrypted")
        LOGIN_ENCRYPTED
    }
}
