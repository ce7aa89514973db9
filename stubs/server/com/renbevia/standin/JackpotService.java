/*
 * Stand-in for the jackpot WebSocket server: reads the app's {"command","params","rid"} packets and
 * answers in its {"RequestId","Status","Data"} envelope (Status 1 is success).
 */
package com.renbevia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class JackpotService {

    public final List<String> received = new CopyOnWriteArrayList<>();
    private final JsonArray pools = JsonParser.parseString(StandInServer.read("jackpots.json")).getAsJsonArray();

    WebSocketListener newConnection() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject packet = JsonParser.parseString(text).getAsJsonObject();
                String command = packet.get("command").getAsString();
                received.add(command);
                JsonObject reply = new JsonObject();
                reply.addProperty("RequestId", packet.has("rid") ? packet.get("rid").getAsString() : "");
                JsonElement data = answer(command);
                reply.addProperty("Status", data == null ? 0 : 1);
                reply.add("Data", data);
                webSocket.send(reply.toString());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }
        };
    }

    private JsonElement answer(String command) {
        if ("getjackpots".equals(command)) {
            JsonArray ids = new JsonArray();
            for (JsonElement pool : pools) ids.add(pool.getAsJsonObject().get("Id"));
            return ids;
        }
        return null;
    }
}
