/*
 * Packet that sends JOIN_TOURNAMENT; its params are a RequestJoinTournament whose tournament_id
 * must first be set through its setter.
 */
package com.renbevia.models.packets.tournament;

import com.renbevia.models.CasinoCommand;
import com.renbevia.models.requests.tournament.RequestJoinTournament;
import com.renbevia.network.network.swarm.model.packet.Packet;

public class JoinTournamentPacket extends Packet<RequestJoinTournament> {
    public JoinTournamentPacket() {
        super(CasinoCommand.JOIN_TOURNAMENT);
    }
}
