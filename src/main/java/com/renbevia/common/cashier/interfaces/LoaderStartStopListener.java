/*
 * Callbacks to show and to hide a loading indicator.
 */
package com.renbevia.common.cashier.interfaces;

public interface LoaderStartStopListener {
    void startLoader();

    void stopLoader();
}
