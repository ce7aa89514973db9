/*
 * Room type converters that turn list and object fields into JSON text with Gson and back, passing
 * null through unchanged in both directions.
 */
package com.renbevia.room;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbevia.models.options.Category;

import java.util.List;

/**
 * Stores the list and object fields of a game as JSON text; null stays null.
 */
public class GameItemConverter {

    /**
     * One Gson instance serves all the converter methods of this object.
     */
    private final Gson gson = new Gson();

    @TypeConverter
    public String fromList(List<String> list) {
        return list == null ? null : gson.toJson(list);
    }

    @TypeConverter
    public List<String> toList(String value) {
        // The anonymous TypeToken subclass keeps the element type String, which a plain List.class
        // would lose to erasure.
        return value == null ? null : gson.fromJson(value, new TypeToken<List<String>>() {
        }.getType());
    }

    @TypeConverter
    public String fromObject(Object object) {
        return object == null ? null : gson.toJson(object);
    }

    @TypeConverter
    public Object toObject(String value) {
        // With Object.class, Gson picks the Java type from the JSON itself, so a stored object
        // comes back as maps, lists, strings, doubles or booleans rather than as its original
        // class.
        return value == null ? null : gson.fromJson(value, Object.class);
    }

    @TypeConverter
    public String fromCat(List<Category> cats) {
        return cats == null ? null : gson.toJson(cats);
    }

    @TypeConverter
    public List<Category> toCat(String value) {
        return value == null ? null : gson.fromJson(value, new TypeToken<List<Category>>() {
        }.getType());
    }
}
