/*
 * The two screen orientations a user can be in.
 */
package com.renbevia.common.commonModel;

public enum UserCommonOrientation {
    PORTRAIT, LANDSCAPE
}
