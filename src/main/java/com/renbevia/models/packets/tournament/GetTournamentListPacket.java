/*
 * Packet that sends GET_TOURNAMENT_LIST with free-form JsonObject params, so callers add any keys
 * themselves.
 */
package com.renbevia.models.packets.tournament;

import com.google.gson.JsonObject;
import com.renbevia.models.CasinoCommand;
import com.renbevia.network.network.swarm.model.packet.Packet;

public class GetTournamentListPacket extends Packet<JsonObject> {
    public GetTournamentListPacket() {
        super(CasinoCommand.GET_TOURNAMENT_LIST);
    }
}
