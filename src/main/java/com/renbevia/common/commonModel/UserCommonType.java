/*
 * Two product types whose toString gives a lowercase label for use in text.
 */
package com.renbevia.common.commonModel;

public enum UserCommonType {
    Casino("casino"), SportsBook("sportsbook");

    private String type;

    private UserCommonType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
