/*
 * Callback telling a listener whether the display is now landscape.
 */
package com.renbevia.base;

public interface OnConfigurationChangeListener {
    void onConfigurationChanged(boolean isLandscape);
}
