/*
 * Stand-in for the casino's the CMS pages, trees and promotions (HTTP).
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
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class Cms {

    private final StandInServer server;
    /** Promotion categories, each with its posts, from stubs/data/promotions/promotions.json. */
    public final JsonArray promotions = JsonParser.parseString(StandInServer.read("promotions/promotions.json"))
            .getAsJsonObject().getAsJsonArray("categories");
    /** The json= value of each /json promotions request, in order ("promo", "get_category_posts"). */
    public final List<String> promotionQueries = new CopyOnWriteArrayList<>();

    Cms(StandInServer server) {
        this.server = server;
        server.route("/getjson", request -> {
            String slug = request.getRequestUrl().queryParameter("slug");
            return "get_page".equals(request.getRequestUrl().queryParameter("json")) ? page(slug) : new MockResponse().setResponseCode(404);
        });
        routePromotions();
    }

    /** Promotions: /json?json=promo lists the categories, json=get_category_posts a category's posts; /cms/uploads/ their images. */
    private void routePromotions() {
        server.route("/json", request -> {
            MockResponse promotion = promotionJson(request);
            return promotion != null ? promotion : new MockResponse().setResponseCode(404);
        });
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

    /** The answer to a /json promotions query (json=promo or get_category_posts); null for another query. */
    private MockResponse promotionJson(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String json = url.queryParameter("json");
        if ("promo".equals(json)) {
            promotionQueries.add(json);
            return promotionCategories();
        }
        if ("get_category_posts".equals(json)) {
            promotionQueries.add(json);
            return promotionPosts(url.queryParameter("category_slug"), url.queryParameter("count"));
        }
        return null;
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

    /** get_page: {"status":"ok","page":<stubs/data/cms/<slug>.json>}. */
    private static MockResponse page(String slug) {
        Path file = StandInServer.DATA.resolve("cms").resolve(slug + ".json");
        if (slug == null || slug.contains("/") || !Files.exists(file)) return new MockResponse().setResponseCode(404);
        JsonObject body = new JsonObject();
        body.addProperty("status", "ok");
        body.add("page", JsonParser.parseString(StandInServer.read("cms/" + slug + ".json")));
        return StandInServer.json(body.toString());
    }
}
