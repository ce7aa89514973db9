package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Sends "update_user" with the changed user_info.
 */
public class UpdateUserInfoPacket extends Packet<JsonObject> {
    public UpdateUserInfoPacket() {
        super(Command.UPDATE_USER);
    }
}
