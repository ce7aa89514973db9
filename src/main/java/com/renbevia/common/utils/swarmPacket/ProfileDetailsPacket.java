package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Sends "get" with the request in params, e.g. the subscribing profile request.
 */
public class ProfileDetailsPacket extends Packet<JsonObject> {
    public ProfileDetailsPacket() {
        super(Command.GET);
    }
}
