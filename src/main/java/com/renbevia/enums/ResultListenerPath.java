/*
 * Four screen paths, passed with a result listener when opening a screen such as game details.
 */
package com.renbevia.enums;

public enum ResultListenerPath {
    CASINO, CASINO_FILTER, MORE_GAMES, SEARCH
}
