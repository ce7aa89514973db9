package com.renbevia.models.requests.tournament;

import com.google.gson.annotations.SerializedName;

/**
 * Data of get_tournament: {"result": {tournament with prize_structure and top_player_list}}.
 */
public class DataTournamentMore {
    /**
     * A single object here, unlike the list in DataForTopPlayers.
     */
    @SerializedName("result")
    private ResultItem result;

    public ResultItem getResult() {
        return result;
    }
}
