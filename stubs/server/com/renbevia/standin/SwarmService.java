/*
 * Stand-in for the Swarm WebSocket server: reads {"command","params","rid"} packets and answers
 * {"rid","code","data"} the way the app's Swarm parser reads them. State lives in memory.
 */
package com.renbevia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SwarmService {

    /** One WebSocket connection and what the server knows of it. */
    public static class Session {
        public final WebSocket socket;
        public String id;
        public String language;
        public int siteId;

        Session(WebSocket socket) {
            this.socket = socket;
        }

        public void send(JsonObject message) {
            socket.send(message.toString());
        }
    }

    /** Answers one command; returns the reply's data, or throws Failure. */
    public interface Handler {
        JsonElement handle(Session session, JsonObject params);
    }

    /** A Swarm (transport) error when swarm is true, else a backend error inside a code-0 reply. */
    public static class Failure extends RuntimeException {
        final boolean swarm;
        final int code;
        boolean bare;

        public Failure(boolean swarm, int code, String message) {
            super(message);
            this.swarm = swarm;
            this.code = code;
        }

        /** This Swarm error with a reply of code and msg only, without data. */
        public Failure bare() {
            bare = true;
            return this;
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    public final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** Every command received, in order, e.g. "request_session". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public SwarmService() {
        on("request_session", (session, params) -> {
            session.id = UUID.randomUUID().toString();
            session.language = params.has("language") ? params.get("language").getAsString() : null;
            session.siteId = params.has("site_id") ? params.get("site_id").getAsInt() : 0;
            JsonObject data = new JsonObject();
            data.addProperty("sid", session.id);
            return data;
        });
        on("validate_recaptcha", (session, params) -> result(true));
    }

    public void on(String command, Handler handler) {
        handlers.put(command, handler);
    }

    public static JsonObject result(Object result) {
        JsonObject data = new JsonObject();
        if (result instanceof Boolean) data.addProperty("result", (Boolean) result);
        else if (result instanceof Number) data.addProperty("result", (Number) result);
        else data.addProperty("result", String.valueOf(result));
        return data;
    }

    WebSocketListener newConnection() {
        return new WebSocketListener() {
            Session session;

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                session = new Session(webSocket);
                sessions.add(session);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject packet = JsonParser.parseString(text).getAsJsonObject();
                String command = packet.get("command").getAsString();
                String rid = packet.has("rid") ? packet.get("rid").getAsString() : "";
                JsonObject params = packet.has("params") && packet.get("params").isJsonObject()
                        ? packet.getAsJsonObject("params") : new JsonObject();
                received.add(command);
                session.send(answer(session, command, rid, params));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                sessions.remove(session);
            }
        };
    }

    JsonObject answer(Session session, String command, String rid, JsonObject params) {
        JsonObject reply = new JsonObject();
        reply.addProperty("rid", rid);
        Handler handler = handlers.get(command);
        try {
            if (handler == null) throw new Failure(true, 2, "Unknown command " + command);
            reply.addProperty("code", 0);
            reply.add("data", handler.handle(session, params));
        } catch (Failure failure) {
            if (failure.swarm) {
                reply.addProperty("code", failure.code);
                reply.addProperty("msg", failure.getMessage());
                JsonObject data = new JsonObject();
                data.addProperty("status", failure.code);
                data.addProperty("details", failure.getMessage());
                if (!failure.bare) reply.add("data", data);
            } else {
                reply.addProperty("code", 0);
                JsonObject data = result(failure.code);
                data.addProperty("details", failure.getMessage());
                data.addProperty("result_text", failure.getMessage());
                reply.add("data", data);
            }
        }
        return reply;
    }
}
