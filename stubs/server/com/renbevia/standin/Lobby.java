/*
 * Stand-in for the casino's games server (slots_host) and slider server (slider_host), both at
 * /lobby/: options, categories, providers and games computed from stubs/data/lobby/games.json by the
 * request's filters, offset and limit; and the game page (game_base_url, /game) with its exit link.
 */
package com.renbevia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class Lobby {

    private final JsonObject data = JsonParser.parseString(StandInServer.read("lobby/games.json")).getAsJsonObject();
    public final JsonArray games = data.getAsJsonArray("games");
    /** Every games request received, as its query, e.g. "category=1&lang=eng&offset=10&limit=20". */
    public final List<String> gameQueries = new CopyOnWriteArrayList<>();

    Lobby(StandInServer server) {
        server.route("/lobby/options", request -> StandInServer.json(options(all -> true).toString()));
        server.route("/lobby/categories", request -> {
            JsonObject answer = new JsonObject();
            answer.add("categories", options(inList(request.getRequestUrl(), "provider", "provider")).get("categories"));
            return StandInServer.json(answer.toString());
        });
        server.route("/lobby/providers", request -> {
            JsonObject answer = new JsonObject();
            answer.add("providers", options(inList(request.getRequestUrl(), "category", "categories")).get("providers"));
            return StandInServer.json(answer.toString());
        });
        server.route("/lobby/games", request -> {
            gameQueries.add(request.getRequestUrl().encodedQuery());
            return StandInServer.json(games(request.getRequestUrl()).toString());
        });
        server.route("/lobby/slider", request -> StandInServer.json(StandInServer.read("lobby/slider.json")));
        server.route("/lobby/img/", request -> {
            try {
                return new MockResponse().setHeader("Content-Type", "image/png")
                        .setBody(new Buffer().write(Files.readAllBytes(StandInServer.DATA.resolve("lobby/icon.png"))));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        server.route("/game/exit", request -> html("<p>Game closed</p>"));
        server.route("/game", request -> html("<p>Game " + request.getRequestUrl().queryParameter("gameId") + " ("
                + request.getRequestUrl().queryParameter("mode") + ")</p><a id=\"exit\" href=\"/game/exit\">Exit</a>"));
    }

    /** Categories with the count of their matching games, and providers, of the games that match. */
    private JsonObject options(Predicate<JsonObject> match) {
        JsonArray categories = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            String id = category.get("id").getAsString();
            long count = stream(match).filter(g -> has(g.getAsJsonArray("categories"), id)).count();
            category.addProperty("games_count", String.valueOf(count));
            if (count > 0) categories.add(category);
        }
        JsonArray providers = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("providers")) {
            String name = element.getAsJsonObject().get("name").getAsString();
            if (stream(match).anyMatch(g -> g.get("provider").getAsString().equals(name))) providers.add(element);
        }
        JsonObject answer = new JsonObject();
        answer.add("categories", categories);
        answer.add("providers", providers);
        return answer;
    }

    /** The page [offset, offset + limit) of the games matching id, category, provider and name. */
    private JsonObject games(HttpUrl url) {
        String id = url.queryParameter("id");
        String name = url.queryParameter("name");
        Predicate<JsonObject> match = inList(url, "category", "categories").and(inList(url, "provider", "provider"))
                .and(g -> id == null || id.isEmpty() || g.get("id").getAsString().equals(id))
                .and(g -> name == null || g.get("name").getAsString().toLowerCase(Locale.ROOT)
                        .contains(name.toLowerCase(Locale.ROOT)));
        List<JsonObject> found = new ArrayList<>();
        stream(match).forEach(found::add);
        int offset = Math.max(0, intParam(url, "offset", 0));
        int limit = Math.max(0, intParam(url, "limit", found.size()));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) page.add(found.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("total_count", String.valueOf(found.size()));
        answer.add("games", page);
        return answer;
    }

    /** Games whose field (a string or a list of strings) has one of the parameter's comma separated values. */
    private static Predicate<JsonObject> inList(HttpUrl url, String param, String field) {
        String csv = url.queryParameter(param);
        if (csv == null || csv.trim().isEmpty()) return g -> true;
        List<String> wanted = Arrays.asList(csv.trim().split("\\s*,\\s*"));
        return g -> {
            JsonElement value = g.get(field);
            if (!value.isJsonArray()) return wanted.contains(value.getAsString());
            for (String w : wanted) if (has(value.getAsJsonArray(), w)) return true;
            return false;
        };
    }

    private java.util.stream.Stream<JsonObject> stream(Predicate<JsonObject> match) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement game : games) list.add(game.getAsJsonObject());
        return list.stream().filter(match);
    }

    private static boolean has(JsonArray array, String value) {
        for (JsonElement element : array) if (element.getAsString().equals(value)) return true;
        return false;
    }

    private static int intParam(HttpUrl url, String name, int otherwise) {
        String value = url.queryParameter(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>" + body + "</body></html>");
    }
}
