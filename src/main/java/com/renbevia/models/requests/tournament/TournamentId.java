/*
 * Params object written as {"tournament_id": id}; shared by GetTournamentLeaderboard and
 * GetTournamentPrizes.
 */
package com.renbevia.models.requests.tournament;

import com.google.gson.annotations.SerializedName;

public class TournamentId {
    @SerializedName("tournament_id")
    private int id;

    public TournamentId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
