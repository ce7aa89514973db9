/*
 * Stand-in for the jackpot WebSocket server: reads the app's {"command","params","rid"} packets and
 * answers in its {"RequestId","Status","Data"} envelope (Status 1 is success). Keeps the pools of
 * stubs/data/tournaments/jackpots.json in memory (amounts in EUR, shown in the subscriber's currency)
 * and pushes a jackpot's new state, under the subscribe's rid, to each subscriber when it changes.
 */
package com.renbevia.standin;

import static com.renbevia.standin.Accounts.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class JackpotService {

    /** One connection's subscription to one jackpot. */
    public static class Subscription {
        public final String rid;
        public final String currency;
        public final Long playerId;

        Subscription(String rid, String currency, Long playerId) {
            this.rid = rid;
            this.currency = currency;
            this.playerId = playerId;
        }
    }

    /** Every command received, in order, e.g. "getjackpots". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** Per connection, its subscriptions by jackpot id (a new subscribe to a jackpot replaces the old). */
    public final Map<WebSocket, Map<Long, Subscription>> subscriptions = new ConcurrentHashMap<>();
    private final JsonObject rates;
    private final JsonArray jackpots;

    public JackpotService() {
        JsonObject data = JsonParser.parseString(StandInServer.read("tournaments/jackpots.json")).getAsJsonObject();
        rates = data.getAsJsonObject("Rates");
        jackpots = data.getAsJsonArray("Jackpots");
    }

    WebSocketListener newConnection() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject packet = JsonParser.parseString(text).getAsJsonObject();
                String command = packet.get("command").getAsString();
                String rid = packet.has("rid") ? packet.get("rid").getAsString() : "";
                JsonObject params = packet.has("params") && packet.get("params").isJsonObject()
                        ? packet.getAsJsonObject("params") : new JsonObject();
                received.add(command);
                send(webSocket, rid, answer(webSocket, command, rid, params));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                subscriptions.remove(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                subscriptions.remove(webSocket);
            }
        };
    }

    /** The reply's Data, or null for a failed request (Status 0). */
    private synchronized JsonElement answer(WebSocket socket, String command, String rid, JsonObject params) {
        switch (command) {
            case "getjackpots": {
                JsonArray ids = new JsonArray();
                long game = number(params, "GameId");
                for (JsonElement element : jackpots) {
                    JsonObject jackpot = element.getAsJsonObject();
                    if (jackpot.get("PartnerId").getAsLong() != number(params, "PartnerId")) continue;
                    if (game == 0 || jackpot.getAsJsonArray("GameIds").contains(params.get("GameId"))) ids.add(jackpot.get("Id"));
                }
                return ids;
            }
            case "subscribe": {
                JsonObject jackpot = jackpot(number(params, "JackpotId"));
                String currency = text(params, "Currency");
                if (jackpot == null || !rates.has(currency)) return null;
                Long player = params.has("PlayerId") ? params.get("PlayerId").getAsLong() : null;
                subscriptions.computeIfAbsent(socket, s -> new ConcurrentHashMap<>())
                        .put(jackpot.get("Id").getAsLong(), new Subscription(rid, currency, player));
                return view(jackpot, currency);
            }
            case "unsubscribe": {
                Map<Long, Subscription> mine = subscriptions.get(socket);
                if (mine == null || mine.remove(number(params, "JackpotId")) == null) return null;
                return new JsonObject();
            }
            case "getjackpotpoolmetadata": {
                JsonObject jackpot = jackpot(number(params, "JackpotId"));
                String currency = text(params, "Currency");
                if (jackpot == null || !rates.has(currency) || jackpot.get("PartnerId").getAsLong() != number(params, "PartnerId")) return null;
                JsonArray list = new JsonArray();
                for (JsonElement element : jackpot.getAsJsonArray("PoolList")) {
                    JsonObject pool = element.getAsJsonObject(), metadata = new JsonObject();
                    metadata.add("Id", pool.get("Id"));
                    metadata.addProperty("MinBetAmount", convert(pool.get("MinBetAmount"), currency));
                    metadata.addProperty("Currency", currency);
                    list.add(metadata);
                }
                return list;
            }
            default:
                return null;
        }
    }

    /**
     * A player wins the whole pool: its amount becomes the pool's last (and maybe biggest) win, the pool
     * restarts from its seed, and every subscriber of the jackpot gets the new state. Returns the amount won (EUR).
     */
    public synchronized double recordWin(long poolId, String gameName) {
        for (JsonElement element : jackpots) {
            for (JsonElement p : element.getAsJsonObject().getAsJsonArray("PoolList")) {
                JsonObject pool = p.getAsJsonObject();
                if (pool.get("Id").getAsLong() != poolId) continue;
                double amount = pool.get("CollectedAmount").getAsDouble();
                JsonObject win = new JsonObject(), stat = pool.getAsJsonObject("JackPotPoolStat");
                win.addProperty("GameName", gameName);
                win.addProperty("Amount", amount);
                win.addProperty("CreationDate", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
                stat.add("LastJackPotWin", win);
                if (!stat.has("BiggestJackpotWin") || stat.getAsJsonObject("BiggestJackpotWin").get("Amount").getAsDouble() < amount)
                    stat.add("BiggestJackpotWin", win);
                pool.addProperty("TotalWinCount", pool.get("TotalWinCount").getAsInt() + 1);
                pool.addProperty("TotalWinAmount", pool.get("TotalWinAmount").getAsDouble() + amount);
                pool.add("CollectedAmount", pool.get("SeedAmount"));
                push(element.getAsJsonObject());
                return amount;
            }
        }
        throw new IllegalArgumentException("No pool " + poolId);
    }

    private void push(JsonObject jackpot) {
        long id = jackpot.get("Id").getAsLong();
        for (Map.Entry<WebSocket, Map<Long, Subscription>> entry : subscriptions.entrySet()) {
            Subscription subscription = entry.getValue().get(id);
            if (subscription != null) send(entry.getKey(), subscription.rid, view(jackpot, subscription.currency));
        }
    }

    /** The jackpot as subscribers see it, amounts in their currency. */
    private JsonObject view(JsonObject jackpot, String currency) {
        JsonObject view = new JsonObject();
        view.add("Id", jackpot.get("Id"));
        view.add("Name", jackpot.get("Name"));
        view.addProperty("Currency", currency);
        JsonArray pools = new JsonArray();
        for (JsonElement element : jackpot.getAsJsonArray("PoolList")) {
            JsonObject pool = element.getAsJsonObject(), out = new JsonObject(), stat = new JsonObject();
            out.add("Id", pool.get("Id"));
            out.add("DisplayName", pool.get("DisplayName"));
            out.addProperty("CollectedAmount", convert(pool.get("CollectedAmount"), currency));
            out.add("TotalWinCount", pool.get("TotalWinCount"));
            out.addProperty("TotalWinAmount", convert(pool.get("TotalWinAmount"), currency));
            for (Map.Entry<String, JsonElement> win : pool.getAsJsonObject("JackPotPoolStat").entrySet()) {
                JsonObject copy = win.getValue().getAsJsonObject().deepCopy();
                copy.addProperty("Amount", convert(copy.get("Amount"), currency));
                stat.add(win.getKey(), copy);
            }
            out.add("JackPotPoolStat", stat);
            pools.add(out);
        }
        view.add("PoolList", pools);
        return view;
    }

    private double convert(JsonElement eur, String currency) {
        return Math.round(eur.getAsDouble() * rates.get(currency).getAsDouble() * 100) / 100.0;
    }

    private JsonObject jackpot(long id) {
        for (JsonElement element : jackpots) {
            if (element.getAsJsonObject().get("Id").getAsLong() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private static void send(WebSocket socket, String rid, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("RequestId", rid);
        reply.addProperty("Status", data == null ? 0 : 1);
        reply.add("Data", data);
        socket.send(reply.toString());
    }

    private static long number(JsonObject params, String key) {
        return params.has(key) && !params.get(key).isJsonNull() ? params.get(key).getAsLong() : 0;
    }
}
