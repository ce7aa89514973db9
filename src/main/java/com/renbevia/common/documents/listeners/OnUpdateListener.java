/*
 * Single no-argument callback signalling that an update happened.
 */
package com.renbevia.common.documents.listeners;

public interface OnUpdateListener {
    void onUpdated();
}
