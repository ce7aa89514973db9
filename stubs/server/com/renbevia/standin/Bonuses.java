/*
 * Stand-in for the casino's bonuses and documents (Swarm): the bonuses of stubs/data/bonuses/bonuses.json
 * as each signed-in user sees them (claimed, cancelled, unlocked by a promo code: in memory, by user),
 * and each user's verification documents (seeded from documents.json, uploads kept in memory).
 */
package com.renbevia.standin;

import static com.renbevia.standin.Accounts.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Bonuses {

    /** What the app may upload: a data URI of an image or a PDF. */
    private static final List<String> DOCUMENT_TYPES = List.of("image/jpeg", "image/png", "application/pdf");
    private final StandInServer server;
    private final JsonArray bonuses = JsonParser.parseString(StandInServer.read("bonuses/bonuses.json"))
            .getAsJsonObject().getAsJsonArray("bonuses");
    /** Username to the partner bonus ids claimed (active), cancelled, or unlocked by a promo code. */
    public final Map<String, Set<Integer>> claimed = new ConcurrentHashMap<>(), cancelled = new ConcurrentHashMap<>(),
            unlocked = new ConcurrentHashMap<>();
    /** Username to the documents stored for it: {image_type, name, image_data (base64)}. */
    public final Map<String, List<JsonObject>> documents = new ConcurrentHashMap<>();
    /** The mime type of each document uploaded, in order. */
    public final List<String> uploadedTypes = new CopyOnWriteArrayList<>();

    Bonuses(StandInServer server) {
        this.server = server;
        JsonObject seed = JsonParser.parseString(StandInServer.read("bonuses/documents.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> user : seed.entrySet()) {
            for (JsonElement document : user.getValue().getAsJsonArray()) documentsOf(user.getKey()).add(document.getAsJsonObject());
        }
        SwarmService swarm = server.swarm;
        swarm.on("get_bonus_details", (session, params) -> {
            String user = username(session);
            JsonArray list = new JsonArray();
            for (JsonElement element : bonuses) {
                JsonObject bonus = element.getAsJsonObject();
                int id = bonus.get("partner_bonus_id").getAsInt();
                if (bonus.has("promo_code") && !set(unlocked, user).contains(id) || set(cancelled, user).contains(id)) continue;
                JsonObject item = bonus.deepCopy();
                item.remove("promo_code");
                item.addProperty("can_accept", !set(claimed, user).contains(id));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("bonuses", list);
            return data;
        });
        swarm.on("apply_promo_codes", (session, params) -> {
            String user = username(session), code = params.has("code") ? params.get("code").getAsString().trim() : "";
            for (JsonElement element : bonuses) {
                JsonObject bonus = element.getAsJsonObject();
                if (bonus.has("promo_code") && bonus.get("promo_code").getAsString().equalsIgnoreCase(code)) {
                    if (!set(unlocked, user).add(bonus.get("partner_bonus_id").getAsInt()))
                        throw new SwarmService.Failure(false, 2103, "Promo code already used");
                    return SwarmService.result(0);
                }
            }
            throw new SwarmService.Failure(false, 2102, "Invalid promo code");
        });
        swarm.on("claim_bonus", (session, params) -> {
            String user = username(session);
            JsonObject bonus = visibleBonus(user, params);
            int id = bonus.get("partner_bonus_id").getAsInt();
            if (set(claimed, user).contains(id)) throw new SwarmService.Failure(false, 2105, "Bonus already claimed");
            if (bonus.get("is_for_verified_players_only").getAsBoolean() && !server.accounts.find(user).get("is_verified").getAsBoolean())
                throw new SwarmService.Failure(false, 2106, "Only verified players can claim this bonus");
            set(claimed, user).add(id);
            return SwarmService.result(0);
        });
        swarm.on("cancel_bonus", (session, params) -> {
            String user = username(session);
            int id = visibleBonus(user, params).get("partner_bonus_id").getAsInt();
            if (!set(claimed, user).remove(id)) throw new SwarmService.Failure(false, 2107, "Bonus is not active");
            set(cancelled, user).add(id);
            return SwarmService.result(0);
        });
        swarm.on("get_user_documents", (session, params) -> {
            JsonArray list = new JsonArray();
            for (JsonObject document : documentsOf(username(session))) list.add(document);
            JsonObject data = new JsonObject();
            data.add("documents", list);
            return data;
        });
        swarm.on("add_user_document", (session, params) -> {
            String user = username(session), uri = text(params, "image_data");
            int comma = uri.indexOf(','), type = params.has("image_type") ? params.get("image_type").getAsInt() : 0;
            String mime = uri.startsWith("data:") && comma > 0 && uri.substring(0, comma).endsWith(";base64")
                    ? uri.substring(5, comma - 7) : "";
            if (!DOCUMENT_TYPES.contains(mime)) throw new SwarmService.Failure(false, 2401, "Unsupported document format");
            if (type < 1 || type > 7) throw new SwarmService.Failure(false, 2402, "Unknown document type");
            byte[] content;
            try {
                content = Base64.getDecoder().decode(uri.substring(comma + 1));
            } catch (IllegalArgumentException e) {
                throw new SwarmService.Failure(false, 2403, "Document data is not base64");
            }
            if (content.length == 0) throw new SwarmService.Failure(false, 2403, "Empty document");
            JsonObject document = new JsonObject();
            document.addProperty("image_type", type);
            document.addProperty("name", text(params, "name"));
            document.addProperty("image_data", Base64.getEncoder().encodeToString(content));
            documentsOf(user).add(document);
            uploadedTypes.add(mime);
            return SwarmService.result(0);
        });
    }

    /** The bonus named by params.bonus_id among those the user sees, else a backend error. */
    private JsonObject visibleBonus(String user, JsonObject params) {
        String id = text(params, "bonus_id");
        for (JsonElement element : bonuses) {
            JsonObject bonus = element.getAsJsonObject();
            int partnerId = bonus.get("partner_bonus_id").getAsInt();
            if (String.valueOf(partnerId).equals(id) && !set(cancelled, user).contains(partnerId)
                    && (!bonus.has("promo_code") || set(unlocked, user).contains(partnerId))) return bonus;
        }
        throw new SwarmService.Failure(false, 2104, "No such bonus");
    }

    public List<JsonObject> documentsOf(String user) {
        return documents.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>());
    }

    private String username(SwarmService.Session session) {
        return server.accounts.signedIn(session).get("username").getAsString();
    }

    private static Set<Integer> set(Map<String, Set<Integer>> sets, String user) {
        return sets.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet());
    }
}
