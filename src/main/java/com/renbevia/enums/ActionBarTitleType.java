/*
 * Three ways to lay out the action bar: title, title with subtitle, subtitle.
 */
package com.renbevia.enums;

public enum ActionBarTitleType {
    TITLE, TITLE_WITH_SUBTITLE, SUBTITLE
}
