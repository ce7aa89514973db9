package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Sends "update_user_password" with the change-password form values.
 */
public class ChangePasswordPacket extends Packet<JsonObject> {
    public ChangePasswordPacket() {
        super(Command.UPDATE_USER_PASSWORD);
    }
}
