/*
 * Callback reporting whether the current page's input is valid.
 */
package com.renbevia.common.registration.listener;

public interface PageValidListener {
    void isPageValid(boolean isValid);
}
