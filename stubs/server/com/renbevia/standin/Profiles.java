/*
 * Stand-in for the casino's profile updates and responsible-gaming commands (Swarm): each change is
 * applied to the Accounts user (and pushed as a profile update); a wrong current password is refused.
 */
package com.renbevia.standin;

import static com.renbevia.standin.Accounts.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Profiles {

    private final StandInServer server;
    /** Each profile command received with its params, e.g. "update_user {...}". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The self-exclusions and time-outs set, as "<username> <params>". */
    public final List<String> exclusions = new CopyOnWriteArrayList<>();
    /** The SMS code last sent to each user for a password change. */
    private final Map<JsonObject, String> smsCodes = new ConcurrentHashMap<>();
    private final AtomicInteger nextCode = new AtomicInteger(4711);

    Profiles(StandInServer server) {
        this.server = server;
        SwarmService swarm = server.swarm;
        swarm.on("update_user", (session, params) -> {
            JsonObject user = signedIn(session, "update_user", params);
            JsonObject info = params.has("user_info") ? params.getAsJsonObject("user_info") : new JsonObject();
            if (info.has("password") && !text(info, "password").equals(text(user, "password")))
                throw new SwarmService.Failure(false, -1003, "Wrong password");
            for (Map.Entry<String, JsonElement> entry : info.entrySet()) {
                if (!entry.getKey().equals("password")) user.add(entry.getKey(), entry.getValue());
            }
            return updated(user);
        });
        swarm.on("update_user_password", (session, params) -> {
            JsonObject user = signedIn(session, "update_user_password", params);
            if (!text(params, "password").equals(text(user, "password")))
                throw new SwarmService.Failure(false, -1003, "Wrong password");
            if (!text(params, "code").equals(smsCodes.get(user)))
                throw new SwarmService.Failure(false, -1123, "Wrong SMS code");
            smsCodes.remove(user);
            user.addProperty("password", text(params, "new_password"));
            return SwarmService.result(0);
        });
        swarm.on("send_sms_with_username", (session, params) -> {
            requests.add("send_sms_with_username " + params);
            JsonObject user = server.accounts.find(text(params, "login"));
            if (user == null) throw new SwarmService.Failure(false, -2404, "No such user");
            String code = String.valueOf(nextCode.getAndIncrement());
            smsCodes.put(user, code);
            server.accounts.outbox.add("sms " + text(user, "phone") + " " + code);
            return SwarmService.result(0);
        });
        swarm.on("update_user_active_time", (session, params) -> {
            JsonObject user = signedIn(session, "update_user_active_time", params);
            user.add("active_time_in_casino", params.get("active_time"));
            return updated(user);
        });
        swarm.on("set_client_self_exclusion", (session, params) -> {
            JsonObject user = signedIn(session, "set_client_self_exclusion", params);
            if (!params.has("exc_type")) throw new SwarmService.Failure(false, -1100, "Missing exclusion type");
            exclusions.add(text(user, "username") + " " + params);
            return SwarmService.result(0);
        });
    }

    private JsonObject signedIn(SwarmService.Session session, String command, JsonObject params) {
        requests.add(command + " " + params);
        return server.accounts.signedIn(session);
    }

    /** Pushes the changed profile to the app's subscription, then answers success. */
    private JsonObject updated(JsonObject user) {
        server.accounts.pushProfile(user);
        return SwarmService.result(0);
    }
}
