package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Sends "forgot_password" with the email.
 */
public class ResetPasswordPacket extends Packet<JsonObject> {
    public ResetPasswordPacket() {
        super(Command.FORGOT_PASSWORD);
    }
}
