/*
 * Packet whose command comes from the constructor argument rather than being fixed, with free-form
 * JsonObject params.
 */
package com.renbevia.models.packets.winners;

import com.google.gson.JsonObject;
import com.renbevia.models.CasinoCommand;
import com.renbevia.network.network.swarm.model.packet.Packet;

/**
 * GET_WINNERS_LIST or GET_WINNERS_BIG_LIST.
 */
public class WinnersPacket extends Packet<JsonObject> {
    public WinnersPacket(CasinoCommand command) {
        super(command);
    }
}
