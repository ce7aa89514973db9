package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Sends "user_messages" with a where filter on the message type.
 */
public class MessagePacket extends Packet<JsonObject> {
    public MessagePacket() {
        super(Command.USER_MESSAGES);
    }
}
