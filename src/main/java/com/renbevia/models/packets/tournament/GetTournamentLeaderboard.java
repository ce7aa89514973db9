/*
 * Packet that sends the GET_TOURNAMENT_STATS command with a TournamentId, written as
 * {"tournament_id": id}, as its params.
 */
package com.renbevia.models.packets.tournament;

import com.renbevia.models.CasinoCommand;
import com.renbevia.models.requests.tournament.TournamentId;
import com.renbevia.network.network.swarm.model.packet.Packet;

public class GetTournamentLeaderboard extends Packet<TournamentId> {
    public GetTournamentLeaderboard() {
        super(CasinoCommand.GET_TOURNAMENT_STATS);
    }
}
