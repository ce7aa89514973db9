package com.renbevia.fragments.filter.enums;

/**
 * The screen a filter belongs to: the lobby or a category's "more" page.
 */
public enum FilterPath {
    /**
     * Passed with each check box change to name the screen it came from.
     */
    CASINO,
    MORE_GAMES
}
