/*
 * Gson reads each field from the JSON key named in its @SerializedName. Room maps the same class
 * to games_table. Fields declared as Object take whatever JSON shape arrives. Primitive fields
 * read 0 when their key is missing. The description field stays out of the table, and the whole
 * item is Serializable, so it can travel in a fragment Bundle.
 */
package com.renbevia.models.games;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renbevia.models.options.Category;

import java.io.Serializable;
import java.util.List;

/**
 * A game as the games server sends it; also the row of the favourites table (games_table), whose
 * columns are the field names, with the modes of {@link Types} as flat columns.
 */
@Entity(tableName = "games_table")
public class GameItem implements Serializable {
    /**
     * A list of strings from "categories"; "cats" below carries Category objects and is a separate
     * key.
     */
    @SerializedName("categories")
    @Expose
    private List<String> categories;
    /**
     * Declared as Object, so Gson builds a map for a JSON object, a list for an array, a Double
     * for a number, or a String, and callers must check the runtime type.
     */
    @SerializedName("features")
    @Expose
    private Object features;
    @SerializedName("themes")
    @Expose
    private Object themes;
    @SerializedName("icons")
    @Expose
    private Object icons;
    @SerializedName("backgrounds")
    @Expose
    private Object backgrounds;
    /**
     * Primary key, so the table holds at most one row per id; the same int is sent as gameId in
     * the game url.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("server_game_id")
    @Expose
    private String serverGameId;
    /**
     * The key and accessors keep the spelling extearnal, and the JSON key must match that spelling
     * exactly.
     */
    @SerializedName("extearnal_game_id")
    @Expose
    private String extearnalGameId;
    @SerializedName("front_game_id")
    @Expose
    private String frontGameId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Held as a String; Gson also accepts a JSON number here and keeps its text.
     */
    @SerializedName("ratio")
    @Expose
    private String ratio;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("show_as_provider")
    @Expose
    private String showAsProvider;
    @SerializedName("provider_title")
    @Expose
    private String providerTitle;
    /**
     * A primitive int, so a missing key or a JSON null reads as 0.
     */
    @SerializedName("has_age_restriction")
    @Expose
    private int hasAgeRestriction;
    @SerializedName("icon_1")
    @Expose
    private String icon1;
    @SerializedName("icon_2")
    @Expose
    private String icon2;
    @SerializedName("icon_3")
    @Expose
    private String icon3;
    @SerializedName("background")
    @Expose
    private String background;
    @SerializedName("game_skin_id")
    @Expose
    private String gameSkinId;
    @SerializedName("cats")
    @Expose
    private List<Category> cats;
    /**
     * Object-typed like features and themes, with the same runtime-type rule.
     */
    @SerializedName("feats")
    @Expose
    private Object feats;
    @SerializedName("thms")
    @Expose
    private Object thms;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("width")
    @Expose
    private String width;
    @SerializedName("height")
    @Expose
    private String height;
    /**
     * A primitive long, so it reads 0 when the key is missing.
     */
    @SerializedName("sequence")
    @Expose
    private long sequence;
    /**
     * Embedded without a prefix, so the table's columns are named realMode, funMode and viewMode.
     */
    @Embedded
    @SerializedName("types")
    @Expose
    private Types types;
    /**
     * Ignored by Room, so it is not stored and a game loaded from the table returns null here;
     * there is no setter, so Gson fills it by reflection.
     */
    @Ignore
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Returns the stored list itself, so changes made by the caller change this item.
     */
    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public Object getFeatures() {
        return features;
    }

    public void setFeatures(Object features) {
        this.features = features;
    }

    public Object getThemes() {
        return themes;
    }

    public void setThemes(Object themes) {
        this.themes = themes;
    }

    public Object getIcons() {
        return icons;
    }

    public void setIcons(Object icons) {
        this.icons = icons;
    }

    public Object getBackgrounds() {
        return backgrounds;
    }

    public void setBackgrounds(Object backgrounds) {
        this.backgrounds = backgrounds;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServerGameId() {
        return serverGameId;
    }

    public void setServerGameId(String serverGameId) {
        this.serverGameId = serverGameId;
    }

    public String getExtearnalGameId() {
        return extearnalGameId;
    }

    public void setExtearnalGameId(String extearnalGameId) {
        this.extearnalGameId = extearnalGameId;
    }

    public String getFrontGameId() {
        return frontGameId;
    }

    public void setFrontGameId(String frontGameId) {
        this.frontGameId = frontGameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getShowAsProvider() {
        return showAsProvider;
    }

    public void setShowAsProvider(String showAsProvider) {
        this.showAsProvider = showAsProvider;
    }

    public String getProviderTitle() {
        return providerTitle;
    }

    public void setProviderTitle(String providerTitle) {
        this.providerTitle = providerTitle;
    }

    public int getHasAgeRestriction() {
        return hasAgeRestriction;
    }

    public void setHasAgeRestriction(int hasAgeRestriction) {
        this.hasAgeRestriction = hasAgeRestriction;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIcon3() {
        return icon3;
    }

    public void setIcon3(String icon3) {
        this.icon3 = icon3;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getGameSkinId() {
        return gameSkinId;
    }

    public void setGameSkinId(String gameSkinId) {
        this.gameSkinId = gameSkinId;
    }

    public List<Category> getCats() {
        return cats;
    }

    public void setCats(List<Category> cats) {
        this.cats = cats;
    }

    public Object getFeats() {
        return feats;
    }

    public void setFeats(Object feats) {
        this.feats = feats;
    }

    public Object getThms() {
        return thms;
    }

    public void setThms(Object thms) {
        this.thms = thms;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public Types getTypes() {
        return types;
    }

    public void setTypes(Types types) {
        this.types = types;
    }

    public String getDescription() {
        return description;
    }
}
