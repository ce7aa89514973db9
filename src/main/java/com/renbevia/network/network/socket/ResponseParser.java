/*
 * Routes each incoming text frame to the listener registered under the id that a subclass extracts
 * with parseWithLogic. Frames with a null or empty id, or with no matching listener, are dropped.
 * One-shot listeners are removed after handling, and registering an id that already exists
 * replaces the earlier listener.
 */
package com.renbevia.network.network.socket;

import android.text.TextUtils;

import com.renbevia.network.network.swarm.model.responce.BetCoResponsePacket;

import java.util.HashMap;

public abstract class ResponseParser {

    protected HashMap<String, OnEventListener> listeners = new HashMap<>();

    public <T extends BetCoResponsePacket, E, K> void registerListener(String id, OnEventListener<T, E, K> listener) {
        listeners.put(id, listener);
    }

    public void removeListener(String id) {
        listeners.remove(id);
    }

    void onMessage(String text) {
        String id = parseWithLogic(text);
        if (!TextUtils.isEmpty(id)) {
            OnEventListener listener = listeners.get(id);
            if (listener != null) {
                listener.handleEvent(text);

                if (listener.isRemoveAfterCall()) {
                    listeners.remove(id);
                }
            }
        }
    }

    public void remove(String id) {
        listeners.remove(id);
    }

    protected abstract String parseWithLogic(String text);
}
