/*
 * Stand-in for the casino's CMS (HTTP): pages and FAQ/RTP trees by slug and language, and the promotion
 * categories, posts and images, from stubs/data/cms and stubs/data/promotions.
 */
package com.renbevia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class Cms {

    private final StandInServer server;
    /** Slugs of pages taken down: /json answers them with status "not_found". */
    public final Set<String> unpublished = ConcurrentHashMap.newKeySet();
    /** Promotion categories, each with its posts, from stubs/data/promotions/promotions.json. */
    public final JsonArray promotions = JsonParser.parseString(StandInServer.read("promotions/promotions.json"))
            .getAsJsonObject().getAsJsonArray("categories");
    /** The json= value of each /json promotions request, in order ("promo", "get_category_posts"). */
    public final List<String> promotionQueries = new CopyOnWriteArrayList<>();

    Cms(StandInServer server) {
        this.server = server;
        server.route("/getjson", request -> {
            String slug = request.getRequestUrl().queryParameter("slug");
            return "get_page".equals(request.getRequestUrl().queryParameter("json")) ? page(file(request.getRequestUrl().queryParameter("lang"), slug)) : new MockResponse().setResponseCode(404);
        });
        server.route("/json", this::json);
        server.route("/cms/uploads/", request -> {
            Path file = StandInServer.DATA.resolve("promotions").resolve(request.getRequestUrl().pathSegments().get(2));
            if (!Files.exists(file)) return new MockResponse().setResponseCode(404);
            try {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(Files.readAllBytes(file)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** {"status":"ok","categories":[{"name"}...]}. */
    private MockResponse promotionCategories() {
        JsonArray categories = new JsonArray();
        for (JsonElement category : promotions) {
            JsonObject item = new JsonObject();
            item.add("name", category.getAsJsonObject().get("name"));
            categories.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "ok");
        body.add("categories", categories);
        return StandInServer.json(body.toString());
    }

    /** {"status":"ok","posts":[...]}: at most count posts of the category named by the slug; 404 for another slug. */
    private MockResponse promotionPosts(String slug, String count) {
        for (JsonElement category : promotions) {
            if (!category.getAsJsonObject().get("name").getAsString().equals(slug)) continue;
            JsonArray posts = new JsonArray();
            int limit = count == null ? Integer.MAX_VALUE : Integer.parseInt(count);
            for (JsonElement post : category.getAsJsonObject().getAsJsonArray("posts")) {
                if (posts.size() < limit) posts.add(post);
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", "ok");
            body.add("posts", posts);
            return StandInServer.json(body.toString());
        }
        return new MockResponse().setResponseCode(404);
    }

    /**
     * /json: json=promo lists the promotion categories, json=get_category_posts a category's posts, and
     * get_page (the FAQ and RTP trees) answers as /getjson, but an unknown page with status "not_found".
     */
    private MockResponse json(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String json = String.valueOf(url.queryParameter("json"));
        switch (json) {
            case "promo":
                promotionQueries.add(json);
                return promotionCategories();
            case "get_category_posts":
                promotionQueries.add(json);
                return promotionPosts(url.queryParameter("category_slug"), url.queryParameter("count"));
            case "get_page":
                String slug = url.queryParameter("slug");
                String file = unpublished.contains(slug) ? null : file(url.queryParameter("lang"), slug);
                if (file != null) return page(file);
                JsonObject body = new JsonObject();
                body.addProperty("status", "not_found");
                return StandInServer.json(body.toString());
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /** get_page: {"status":"ok","page":<the page file>}. */
    private static MockResponse page(String file) {
        if (file == null) return new MockResponse().setResponseCode(404);
        JsonObject body = new JsonObject();
        body.addProperty("status", "ok");
        body.add("page", JsonParser.parseString(StandInServer.read(file)));
        return StandInServer.json(body.toString());
    }

    /** The page's data file: stubs/data/cms/<lang>/<slug>.json, else stubs/data/cms/<slug>.json; null if neither exists. */
    private static String file(String lang, String slug) {
        if (slug == null || slug.contains("/")) return null;
        String translated = "cms/" + lang + "/" + slug + ".json";
        if (lang != null && !lang.contains("/") && Files.exists(StandInServer.DATA.resolve(translated))) return translated;
        return Files.exists(StandInServer.DATA.resolve("cms/" + slug + ".json")) ? "cms/" + slug + ".json" : null;
    }
}
