package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Sends "transfer" between products with the amount.
 */
public class TransferPacket extends Packet<JsonObject> {
    public TransferPacket() {
        super(Command.TRANSFER);
    }
}
