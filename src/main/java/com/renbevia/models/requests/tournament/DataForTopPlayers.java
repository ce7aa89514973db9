/*
 * Gson model of a reply whose "result" is an array of ResultItem tournaments; the list is null
 * when "result" is missing.
 */
package com.renbevia.models.requests.tournament;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of get_tournament_stats and get_tournament_list: {"result": [tournaments]}.
 */
public class DataForTopPlayers {
    @SerializedName("result")
    private List<ResultItem> result;

    public List<ResultItem> getResult() {
        return result;
    }
}
