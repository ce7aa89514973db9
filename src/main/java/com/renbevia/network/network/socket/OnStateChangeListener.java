/*
 * Callback that receives a Socket and an int state; registered through
 * SocketListener.setOnStateChangeListener.
 */
package com.renbevia.network.network.socket;

public interface OnStateChangeListener {
    void onChange(Socket socket, int state);
}
