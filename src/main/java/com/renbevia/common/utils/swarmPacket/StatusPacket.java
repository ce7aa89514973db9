package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Status request of the given command, e.g. the deposit or withdrawal list.
 */
public class StatusPacket extends Packet<JsonObject> {
    public StatusPacket(Command command) {
        super(command);
    }
}
