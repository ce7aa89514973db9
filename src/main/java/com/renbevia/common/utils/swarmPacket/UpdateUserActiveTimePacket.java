package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Sends "update_user_active_time" with the reality-check interval.
 */
public class UpdateUserActiveTimePacket extends Packet<JsonObject> {
    public UpdateUserActiveTimePacket() {
        super(Command.UPDATE_USER_ACTIVE_TIME);
    }
}
