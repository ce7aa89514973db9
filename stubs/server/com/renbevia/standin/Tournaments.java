/*
 * Stand-in for the casino's tournaments and winners (Swarm): the tournaments of
 * stubs/data/tournaments/tournaments.json with their prizes and leaderboards, who joined them (in
 * memory, by signed-in user), and the partner's last and biggest wins from winners.json.
 */
package com.renbevia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Tournaments {

    private static final int WINS_SHOWN = 10;
    private final StandInServer server;
    private final JsonArray tournaments = JsonParser.parseString(StandInServer.read("tournaments/tournaments.json")).getAsJsonArray();
    private final JsonArray wins = JsonParser.parseString(StandInServer.read("tournaments/winners.json")).getAsJsonArray();
    /** Tournament id to the usernames that joined it. */
    public final Map<Integer, Set<String>> joined = new ConcurrentHashMap<>();

    Tournaments(StandInServer server) {
        this.server = server;
        SwarmService swarm = server.swarm;
        swarm.on("get_tournament_list", (session, params) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : tournaments) list.add(summary(element.getAsJsonObject(), session));
            return data(list);
        });
        swarm.on("get_tournament", (session, params) -> {
            JsonObject tournament = tournament(params), item = summary(tournament, session);
            item.add("prize_structure", tournament.get("prize_structure"));
            item.add("top_player_list", leaderboard(tournament, session));
            return data(item);
        });
        swarm.on("get_tournament_stats", (session, params) -> {
            JsonObject tournament = tournament(params), item = summary(tournament, session);
            item.add("top_player_list", leaderboard(tournament, session));
            JsonArray list = new JsonArray();
            list.add(item);
            return data(list);
        });
        swarm.on("join_to_tournament", (session, params) -> {
            JsonObject tournament = tournament(params);
            String user = username(session);
            if (user == null) throw new SwarmService.Failure(false, 12, "Not logged in");
            if (LocalDateTime.parse(tournament.get("end_date").getAsString()).isBefore(LocalDateTime.now()))
                throw new SwarmService.Failure(false, 2405, "Tournament is over");
            if (!joined.computeIfAbsent(tournament.get("id").getAsInt(), id -> ConcurrentHashMap.newKeySet()).add(user))
                throw new SwarmService.Failure(false, 2406, "Already joined");
            return SwarmService.result(0);
        });
        swarm.on("get_partner_last_wins", (session, params) ->
                partnerWins(session, Comparator.comparing(w -> w.get("time").getAsString())));
        swarm.on("get_partner_last_big_wins", (session, params) ->
                partnerWins(session, Comparator.comparingDouble(w -> w.get("win_amount").getAsDouble())));
    }

    /** The partner's wins, biggest first by the given order, as a bare array. */
    private JsonArray partnerWins(SwarmService.Session session, Comparator<JsonObject> order) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement win : wins) {
            if (win.getAsJsonObject().get("partner_id").getAsInt() == session.siteId) mine.add(win.getAsJsonObject());
        }
        mine.sort(order.reversed());
        JsonArray list = new JsonArray();
        for (JsonObject win : mine.subList(0, Math.min(WINS_SHOWN, mine.size()))) list.add(win);
        return list;
    }

    private JsonObject tournament(JsonObject params) {
        int id = params.has("tournament_id") ? params.get("tournament_id").getAsInt() : 0;
        for (JsonElement element : tournaments) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        throw new SwarmService.Failure(false, 2404, "No tournament " + id);
    }

    private JsonObject summary(JsonObject tournament, SwarmService.Session session) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "name", "start_date", "end_date", "registration_amount", "prize_fund"}) item.add(key, tournament.get(key));
        String user = username(session);
        item.addProperty("is_participated", user != null && joined.getOrDefault(tournament.get("id").getAsInt(), Set.of()).contains(user));
        return item;
    }

    /** Players by score, best first, with their places; the signed-in player's line when they joined. */
    private JsonObject leaderboard(JsonObject tournament, SwarmService.Session session) {
        List<JsonObject> players = new ArrayList<>();
        for (JsonElement player : tournament.getAsJsonArray("players")) players.add(player.getAsJsonObject().deepCopy());
        for (String user : joined.getOrDefault(tournament.get("id").getAsInt(), Set.of())) {
            if (players.stream().noneMatch(p -> p.get("player_name").getAsString().equals(user))) {
                JsonObject player = new JsonObject();
                player.addProperty("player_name", user);
                player.addProperty("score", 0);
                players.add(player);
            }
        }
        players.sort(Comparator.comparingDouble((JsonObject p) -> p.get("score").getAsDouble()).reversed());
        JsonArray top = new JsonArray();
        JsonElement current = JsonNull.INSTANCE;
        String user = username(session);
        for (int i = 0; i < players.size(); i++) {
            players.get(i).addProperty("place", i + 1);
            top.add(players.get(i));
            if (players.get(i).get("player_name").getAsString().equals(user)) current = players.get(i);
        }
        JsonObject board = new JsonObject();
        board.add("top_player_list", top);
        board.add("current_player", current);
        return board;
    }

    private String username(SwarmService.Session session) {
        JsonObject user = server.accounts.user(session);
        return user == null ? null : user.get("username").getAsString();
    }

    private static JsonObject data(JsonElement result) {
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
