/*
 * Stand-in for the casino's the CMS pages, trees and promotions (HTTP).
 */
package com.renbevia.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class Cms {

    private final StandInServer server;
    /** Slugs of pages taken down: /json answers them with status "not_found". */
    public final Set<String> unpublished = ConcurrentHashMap.newKeySet();

    Cms(StandInServer server) {
        this.server = server;
        server.route("/getjson", request -> {
            String slug = request.getRequestUrl().queryParameter("slug");
            return "get_page".equals(request.getRequestUrl().queryParameter("json")) ? page(file(request.getRequestUrl().queryParameter("lang"), slug)) : new MockResponse().setResponseCode(404);
        });
        server.route("/json", this::json);
    }

    /** /json: get_page (the FAQ and RTP trees) as /getjson, but an unknown page answers status "not_found". */
    private MockResponse json(RecordedRequest request) {
        if (!"get_page".equals(request.getRequestUrl().queryParameter("json"))) return new MockResponse().setResponseCode(404);
        String slug = request.getRequestUrl().queryParameter("slug");
        String file = unpublished.contains(slug) ? null : file(request.getRequestUrl().queryParameter("lang"), slug);
        if (file != null) return page(file);
        JsonObject body = new JsonObject();
        body.addProperty("status", "not_found");
        return StandInServer.json(body.toString());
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
