/*
 * Stand-in for the casino's user messages (Swarm): each user's inbox (type 0) and sent (type 1)
 * messages, seeded from stubs/data/messages/messages.json and kept in memory, by signed-in user;
 * user_messages lists those of a type, newest first, read_user_message marks an inbox message read.
 */
package com.renbevia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Messages {

    private final StandInServer server;
    /** Username to that user's messages ({id, type, subject, body, date, checked}). */
    public final Map<String, List<JsonObject>> byUser = new ConcurrentHashMap<>();

    Messages(StandInServer server) {
        this.server = server;
        JsonObject seed = JsonParser.parseString(StandInServer.read("messages/messages.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> user : seed.entrySet()) {
            List<JsonObject> list = new CopyOnWriteArrayList<>();
            for (JsonElement message : user.getValue().getAsJsonArray()) list.add(message.getAsJsonObject());
            byUser.put(user.getKey(), list);
        }
        server.swarm.on("user_messages", (session, params) -> {
            JsonObject where = params.has("where") ? params.getAsJsonObject("where") : new JsonObject();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject message : messages(session)) {
                if (!where.has("type") || message.get("type").getAsInt() == where.get("type").getAsInt()) found.add(message);
            }
            found.sort(Comparator.comparingLong((JsonObject m) -> m.get("date").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("messages", list);
            return data;
        });
        server.swarm.on("read_user_message", (session, params) -> {
            long id = params.has("message_id") ? params.get("message_id").getAsLong() : 0;
            for (JsonObject message : messages(session)) {
                if (message.get("id").getAsLong() == id && message.get("type").getAsInt() == 0) {
                    message.addProperty("checked", true);
                    return SwarmService.result(0);
                }
            }
            throw new SwarmService.Failure(false, 2001, "No message " + id);
        });
    }

    /** The signed-in user's messages; a backend error when nobody is signed in. */
    private List<JsonObject> messages(SwarmService.Session session) {
        JsonObject user = server.accounts.user(session);
        if (user == null) throw new SwarmService.Failure(false, 12, "Not logged in");
        return byUser.computeIfAbsent(user.get("username").getAsString(), name -> new CopyOnWriteArrayList<>());
    }
}
