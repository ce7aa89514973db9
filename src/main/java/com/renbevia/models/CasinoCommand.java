/*
 * Names the casino request commands. Each constant carries the wire name that Gson writes when it
 * serializes the constant, so the Java name and the sent string can differ: GET_WINNERS_LIST goes
 * out as get_partner_last_wins. The enum implements BetCoCommands, so it can be passed wherever
 * that interface is expected.
 */
package com.renbevia.models;

import com.renbevia.network.network.swarm.BetCoCommands;
import com.google.gson.annotations.SerializedName;

public enum CasinoCommand implements BetCoCommands {

    @SerializedName("get_tournament_list") GET_TOURNAMENT_LIST,
    @SerializedName("get_tournament_stats") GET_TOURNAMENT_STATS,
    @SerializedName("get_tournament") GET_TOURNAMENT,
    @SerializedName("get_top_player_list") GET_TOP_PLAYER_LIST,
    @SerializedName("getjackpots") GET_JACKPOTS,
    @SerializedName("jackpotbygame") JACKPOT_BY_GAME,
    @SerializedName("subscribe") SUBSCRIBE,
    @SerializedName("unsubscribe") UNSUBSCRIBE,
    @SerializedName("getjackpotpoolmetadata") GET_JACKPOT_POOL_METADATA,

    @SerializedName("get_partner_last_wins") GET_WINNERS_LIST,
    @SerializedName("get_partner_last_big_wins") GET_WINNERS_BIG_LIST,

    @SerializedName("join_to_tournament") JOIN_TOURNAMENT;

}
