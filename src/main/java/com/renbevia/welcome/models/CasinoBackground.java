/*
 * Gson model of a background setting: a flag for using the default background, and portrait and
 * landscape image URLs. The JSON keys come from @SerializedName, so renaming the Java fields does
 * not change parsing.
 */
package com.renbevia.welcome.models;

import com.google.gson.annotations.SerializedName;

/**
 * The config's main.background.
 */
public class CasinoBackground {

    @SerializedName("hasDefaultBackground")
    public boolean hasDefaultBackground;

    @SerializedName("resources")
    private Resources resources;

    public Resources getResources() {
        return resources;
    }

    public static class Resources {

        @SerializedName("imageUrlPortrait")
        private String imageUrlPortrate;

        @SerializedName("imageUrlLandscape")
        private String imageUrlLandscape;

        public String getImageUrlPortrate() {
            return imageUrlPortrate;
        }

        public String getImageUrlLandscape() {
            return imageUrlLandscape;
        }
    }
}
