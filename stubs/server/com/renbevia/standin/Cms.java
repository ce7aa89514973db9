/*
 * Stand-in for the casino's the CMS pages, trees and promotions (HTTP).
 */
package com.renbevia.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.mockwebserver.MockResponse;

public class Cms {

    private final StandInServer server;

    Cms(StandInServer server) {
        this.server = server;
        server.route("/getjson", request -> {
            String slug = request.getRequestUrl().queryParameter("slug");
            return "get_page".equals(request.getRequestUrl().queryParameter("json")) ? page(slug) : new MockResponse().setResponseCode(404);
        });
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
