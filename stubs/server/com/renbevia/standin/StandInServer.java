/*
 * Stand-in for the casino's servers, for tests and the start command: one MockWebServer on localhost
 * that serves the app config and the other HTTP data from stubs/data, and the Swarm and jackpot
 * WebSockets (SwarmService, JackpotService) with their state in memory.
 */
package com.renbevia.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StandInServer {

    /** The port that R.string.config_host names. */
    public static final int PORT = 18080;
    public static final Path DATA = Path.of("stubs", "data");

    private final MockWebServer server = new MockWebServer();
    /** The app config served at /app/config.json; tests may change it before the app starts. */
    public final JsonObject config = JsonParser.parseString(read("config.json")).getAsJsonObject();
    /** When false, the config answers 503, as an unreachable config server would. */
    public volatile boolean configReachable = true;
    public final SwarmService swarm = new SwarmService();
    public final JackpotService jackpots = new JackpotService();
    private final Map<String, Function<RecordedRequest, MockResponse>> routes = new LinkedHashMap<>();
    public final Accounts accounts = new Accounts(this);
    public final Lobby lobby = new Lobby(this);
    public final Tournaments tournaments = new Tournaments(this);
    public final Profiles profiles = new Profiles(this);
    public final Cashier cashier = new Cashier(this);
    public final Bonuses bonuses = new Bonuses(this);
    public final Messages messages = new Messages(this);
    public final Cms cms = new Cms(this);

    public StandInServer start() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StandInServer.this.dispatch(request);
            }
        });
        try {
            server.start(InetAddress.getByName("localhost"), PORT);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** HTTP requests whose path starts with the prefix go to the answer. */
    public void route(String pathPrefix, Function<RecordedRequest, MockResponse> answer) {
        routes.put(pathPrefix, answer);
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    private MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        switch (path) {
            case "/swarm":
                return new MockResponse().withWebSocketUpgrade(swarm.newConnection());
            case "/jackpot":
                return new MockResponse().withWebSocketUpgrade(jackpots.newConnection());
            case "/update/casino.apk":
                // A placeholder package of a fixed size, so that the download's progress can be seen.
                return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                        .setBody(new Buffer().write(new byte[256 * 1024]));
            case "/app/config.json":
                return configReachable ? json(config.toString()) : new MockResponse().setResponseCode(503);
            default:
                for (Map.Entry<String, Function<RecordedRequest, MockResponse>> route : routes.entrySet()) {
                    if (path.startsWith(route.getKey())) return route.getValue().apply(request);
                }
                return new MockResponse().setResponseCode(404);
        }
    }

    static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    static String read(String name) {
        try {
            return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
