/*
 * Params for joining a tournament; tournament_id stays 0 until setTournamentId is called.
 */
package com.renbevia.models.requests.tournament;

import com.google.gson.annotations.SerializedName;

public class RequestJoinTournament {
    @SerializedName("tournament_id")
    private int tournamentId;

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }
}
