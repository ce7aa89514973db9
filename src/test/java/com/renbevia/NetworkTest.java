package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.renbevia.appconfigmanager.entities.ConfigParser;
import com.renbevia.config.ConfigUtil;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.ResponseParser;
import com.renbevia.network.network.socket.Socket;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.BetCoCommands;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.renbevia.standin.StandInServer;
import com.renbevia.standin.SwarmService;

import org.json.JSONException;
import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The rules the start rests on: config parsing, Swarm reply dispatch, the socket's queue and reconnect. */
public class NetworkTest extends AppTest {

    /**
     * Gson writes ECHO as "echo", so its packets reach the handler registered under that name.
     */
    enum TestCommand implements BetCoCommands {
        @SerializedName("echo") ECHO
    }

    @Test
    public void configValuesAreReadByKeyAndAMissingKeyThrows() throws JSONException {
        // setResponse must come before parse, because parse reads the text that was last set.
        ConfigParser.getInstance().setResponse(server.config.toString());
        ConfigParser.getInstance().parse();
        assertEquals("Renbevia Casino", ConfigUtil.get("site_name"));
        assertEquals("ws://localhost:18080/jackpot", ConfigUtil.get("jackpot_url"));
        assertEquals("with_toggle_button", ConfigParser.getInstance().getViewJsonByKey("settings")
                .getJSONArray("settings").getJSONObject(0).getString("type"));
        // An unknown view key returns null, while ConfigUtil.get throws on a missing key, as the
        // end of this test checks.
        assertNull(ConfigParser.getInstance().getViewJsonByKey("no_such_view"));
        server.config.getAsJsonObject("main").remove("host_name");
        ConfigParser.getInstance().setResponse(server.config.toString());
        ConfigParser.getInstance().parse();
        try {
            ConfigUtil.get("host_name");
            // The catch clause only handles JSONException, so this AssertionError escapes and
            // fails the test if get returns normally.
            throw new AssertionError("a missing key must throw");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void swarmRepliesReachTheEventBackendErrorOrSwarmErrorCallback() {
        // Echoes params.reply back as the reply, or throws a Swarm failure with code 12 when
        // params has "fail".
        server.swarm.on("echo", (session, params) -> {
            if (params.has("fail")) throw new SwarmService.Failure(true, 12, "session expired");
            return params.get("reply");
        });
        List<Integer> states = new CopyOnWriteArrayList<>();
        SwarmSocket.getInstance().setUrl("ws://localhost:" + StandInServer.PORT + "/swarm").connect();
        SwarmSocket.getInstance().setOnStateChangeListener((socket, state) -> states.add(state));
        // Sending waits until the socket reports state 6.
        assertTrue(app.await(() -> states.contains(6)));
        // The callbacks can run on another thread, so the map is concurrent; each reply string is
        // a key and gets one outcome.
        Map<String, String> outcome = new ConcurrentHashMap<>();
        String[] replies = {"{\"result\":\"OK\"}", "{\"result\":\"0\"}", "{\"result\":true}", "{\"result\":0}",
                "{\"details\":{}}", "{\"result\":\"ERR\"}", "{\"result\":false}", "{\"result\":12}", "fail"};
        for (String reply : replies) {
            JsonObject params = new JsonObject();
            if (reply.equals("fail")) params.addProperty("fail", true);
            else params.add("reply", JsonParser.parseString(reply));
            Packet<JsonObject> packet = new Packet<>(TestCommand.ECHO);
            packet.setParams(params);
            SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, JsonObject>() {
                @Override
                public void publishEvent(ResponsePacket<JsonObject> packet) {
                    outcome.put(reply, "event");
                }

                @Override
                public void onSwarmError(DefaultErrorPacket error) {
                    outcome.put(reply, "swarm " + error.getMessage());
                }

                @Override
                public void onBackendError(JsonObject error) {
                    outcome.put(reply, "backend");
                }
            });
        }
        assertTrue(app.await(() -> outcome.size() == replies.length));
        // "OK", "0", true, 0 or no "result" all count as an event; "ERR", false and 12 count as
        // backend errors; the thrown failure reaches onSwarmError with its message.
        assertEquals(Map.of("{\"result\":\"OK\"}", "event", "{\"result\":\"0\"}", "event", "{\"result\":true}", "event",
                "{\"result\":0}", "event", "{\"details\":{}}", "event", "{\"result\":\"ERR\"}", "backend",
                "{\"result\":false}", "backend", "{\"result\":12}", "backend", "fail", "swarm session expired"), outcome);
    }

    @Test
    public void theSocketSendsQueuedMessagesOnOpenAndAgainAfterItReconnects() {
        List<Integer> states = new CopyOnWriteArrayList<>();
        Socket socket = Socket.Builder.with("ws://localhost:" + StandInServer.PORT + "/swarm").build();
        socket.setOnStateChangeListener((s, state) -> states.add(state));
        // This parser turns every text into null, so the test checks only what the server received
        // and the states the socket reports.
        socket.setParser(new ResponseParser() {
            @Override
            protected String parseWithLogic(String text) {
                return null;
            }
        });
        // Queued before connect, so it is sent once the connection opens.
        socket.sendOnOpen("{\"command\":\"request_session\",\"params\":{},\"rid\":\"1\"}");
        socket.connect();
        assertTrue(app.await(() -> server.swarm.received.contains("request_session") && states.contains(6)));

        server.stop();
        // The fresh server starts with an empty received log, so seeing request_session again
        // proves the queued message was sent again after the reconnect.
        server = new StandInServer().start();
        assertTrue(app.await(() -> server.swarm.received.contains("request_session")));
        assertEquals(6, socket.getState());
        // States 2 to 5 must appear somewhere between the drop and the new state 6.
        assertTrue(states.containsAll(List.of(2, 3, 4, 5)));
        socket.close();
    }

    @Test
    public void aSocketClosedWhileWaitingToReconnectStaysClosed() {
        List<Integer> states = new CopyOnWriteArrayList<>();
        Socket socket = Socket.Builder.with("ws://localhost:" + StandInServer.PORT + "/swarm").build();
        socket.setOnStateChangeListener((s, state) -> states.add(state));
        socket.connect();
        assertTrue(app.await(() -> states.contains(6)));
        server.stop();
        // The first retry fails at once; the second waits a second.
        assertTrue(app.await(() -> Collections.frequency(states, 3) >= 2
                && !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()));
        socket.close();
        int seen = states.size();
        // Two seconds is past the one-second wait, so a retry that was still scheduled would have
        // added a state by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(seen, states.size());
    }
}
