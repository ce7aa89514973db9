/*
 * Callback receiving the key code of a pressed key.
 */
package com.renbevia.base;

public interface OnKeyPressedListener {
    void onKeyPressed(int keyCode);
}
