/*
 * Uppercases the first character and keeps the rest; empty input comes back unchanged.
 */
package com.renbevia.utils.string;

public final class FirstLetterUpperCase {

    public static String getString(String text) {
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
