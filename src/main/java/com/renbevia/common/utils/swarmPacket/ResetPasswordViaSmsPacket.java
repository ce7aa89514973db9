package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Sends "reset_password_via_sms" with the SMS key.
 */
public class ResetPasswordViaSmsPacket extends Packet<JsonObject> {
    public ResetPasswordViaSmsPacket() {
        super(Command.FORGOT_PASSWORD_VIA_SMS);
    }
}
