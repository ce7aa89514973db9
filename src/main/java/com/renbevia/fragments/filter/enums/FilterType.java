/*
 * Names the two kinds of filter page: game providers and game categories.
 */
package com.renbevia.fragments.filter.enums;

public enum FilterType {
    PROVIDERS,
    CATEGORIES
}
