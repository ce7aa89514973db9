/*
 * Sending contract of a socket: each method takes a ready JSON string and returns a boolean; the
 * rId overloads also take an OnEventListener typed by reply, error and backend-error classes.
 */
package com.renbevia.network.network.socket;

import com.renbevia.network.network.swarm.model.responce.BetCoResponsePacket;

public interface SocketListener {

    boolean send(String jsonToSend);

    boolean sendOnOpen(String jsonToSend);

    <T extends BetCoResponsePacket, E, K> boolean send(String rId, String jsonToSend, OnEventListener<T, E, K> listener);

    <T extends BetCoResponsePacket, E, K> boolean sendOnOpen(String rId, String jsonToSend, OnEventListener<T, E, K> listener);

    void setOnStateChangeListener(OnStateChangeListener onStateChangeListener);
}
