package com.renbevia.common.registration.listener;

/**
 * Asks the host screen to hide the system bars again, e.g. after the keyboard closes.
 */
public interface SystemHideListener {
    /**
     * May be called repeatedly. LoginActivity's implementation reapplies the same flags each time.
     */
    void systemHide();
}
