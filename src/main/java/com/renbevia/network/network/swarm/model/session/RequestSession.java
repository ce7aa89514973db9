/*
 * Gson payload for a session request, with each field sent under its annotated key. The
 * four-argument constructor always sets tree_mode to "list", while the empty constructor leaves
 * the strings null and siteId 0. treeMode and afec have no getters, so other code cannot read them
 * back.
 */
package com.renbevia.network.network.swarm.model.session;

import com.google.gson.annotations.SerializedName;

public class RequestSession {

    @SerializedName("site_id")
    private int siteId;

    @SerializedName("language")
    private String language;

    @SerializedName("tree_mode")
    private String treeMode;

    @SerializedName("source")
    private String source;

    @SerializedName("afec")
    private String afec;

    public RequestSession() {
    }

    public RequestSession(int siteId, String language, String source,String afec) {
        this.siteId = siteId;
        this.language = language;
        this.treeMode = "list";
        this.source = source;
        this.afec = afec;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getLanguage() {
        return language;
    }

    public String getSource() {
        return source;
    }
}
