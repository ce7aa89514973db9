/*
 * Wraps a Socket for request and response traffic to a URL that must be set before connecting.
 * connect() builds the socket and installs a parser that reads each incoming JSON message, finds
 * the listener stored under its request id, and calls handleEvent, handleSwarmError or
 * handleBackendError depending on the result code and payload. The typed send methods turn a
 * packet into JSON with the shared Gson instance and pass along its rId, the id the parser later
 * looks up. The socket field is only assigned in connect, so every other call needs connect to
 * have run first.
 */
package com.renbevia.network.network.swarm;

import android.text.TextUtils;
import android.util.Log;

import com.renbevia.network.network.DefaultGsonBuilder;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.OnStateChangeListener;
import com.renbevia.network.network.socket.ResponseParser;
import com.renbevia.network.network.socket.Socket;
import com.renbevia.network.network.socket.SocketListener;
import com.renbevia.network.network.swarm.model.packet.BetCoPacket;
import com.renbevia.network.network.swarm.model.responce.BetCoResponsePacket;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Swarm implements SocketListener {

    private static final String TAG = Swarm.class.getName();
    private Socket socket;
    /**
     * A value of 2 selects the Status/Data/RequestId format with success code 1; any other value
     * selects code/data/rid with success code 0.
     */
    private int socketType;

    private String url;

    public Swarm(int socketType) {
        this.socketType = socketType;
    }

    public Swarm setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Throws IllegalStateException when url is null or empty. Each call builds a new Socket, so a
     * state listener set on an earlier socket is not carried over, while the parser is reinstalled
     * below.
     */
    public void connect() {
        if (TextUtils.isEmpty(url))
            throw new IllegalStateException("please set socket url ..");

        socket = Socket.Builder
                .with(url)
                .addHeader("Origin","http://android.app")
                .setLoggingLevel(HttpLoggingInterceptor.Level.NONE)
                .build();

        socket.connect();

        setUpParser();
    }

    /**
     * Drops the listener kept under rId by delegating to the parser. Needs connect() first, and
     * does nothing when no parser is set.
     */
    public void remove(String rId) {
        if (socket.getParser() != null) {
            socket.getParser().remove(rId);
        }
    }

    public <T extends BetCoResponsePacket,E,K,S extends BetCoPacket>boolean send(S socketPacket, OnEventListener<T,E,K> eventListener) {

        final String message = DefaultGsonBuilder.getInstance()
                .getGson()
                .toJson(socketPacket);

        // The packet's own rId is the key the response parser uses to route the reply back to
        // eventListener.
        return send(socketPacket.getrId(), message, eventListener);
    }

    public <T extends BetCoResponsePacket,E,K,S extends BetCoPacket>boolean sendOnOpen(S socketPacket, OnEventListener<T,E,K> eventListener) {

        final String message = DefaultGsonBuilder.getInstance()
                .getGson()
                .toJson(socketPacket);

        return sendOnOpen(socketPacket.getrId(), message, eventListener);
    }

    @Override
    public boolean sendOnOpen(String commandMessage) {
        return socket.sendOnOpen(commandMessage);
    }

    @Override
    public <T extends BetCoResponsePacket, E, K> boolean sendOnOpen(String rId, final String commandMessage, OnEventListener<T, E, K> eventListener) {
        return socket.sendOnOpen(rId, commandMessage, eventListener);
    }

    @Override
    public <T extends BetCoResponsePacket, E, K> boolean send(String rId, final String commandMessage, OnEventListener<T, E, K> eventListener) {
        return socket.send(rId, commandMessage, eventListener);
    }

    @Override
    public boolean send(final String commandMessage) {
        return socket.send(commandMessage);
    }

    private void setUpParser() {
        // Both the key names and the success code depend on socketType. For example, type 2 reads
        // RequestId and treats Status 1 as success, while other types read rid and treat code 0 as
        // success.
        String codeName = socketType == 2 ? "Status" : "code";
        String dataName = socketType == 2 ? "Data" : "data";
        String rIdKey = socketType == 2 ? "RequestId" : "rid";

        socket.setParser(new ResponseParser() {
            @Override
            protected String parseWithLogic(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    String rId;

                    // getString and getInt throw JSONException when their key is absent, so a
                    // message without an id or a code lands in the catch below and no listener is
                    // called.
                    rId = object.getString(rIdKey);

                    int resultCode = object.getInt(codeName);

                    if (!TextUtils.isEmpty(rId)) {
                        OnEventListener eventListener = listeners.get(rId);

                        // A message with no listener stored under its id is dropped without
                        // logging.
                        if (eventListener != null) {
                            if (socketType == 2) {
                                if (resultCode == 1) {
                                    eventListener.handleEvent(message);
                                } else {
                                    eventListener.handleSwarmError(message);
                                }
                            } else {
                                if (resultCode == 0) {

                                    /**
                                     * Backend structure is not flexible.
                                     * Some responses may have error or may not have error
                                     * But it has "result" otherwise error
                                     */
                                    JSONObject dataObj = object.optJSONObject(dataName);
                                    // The type of result decides between success and backend
                                    // error. A String "0" or "ok" in any case, Boolean true, or
                                    // Integer 0 means success, and other values of those types
                                    // mean backend error. Any other type, or a missing result or
                                    // data object, counts as success.
                                    if (dataObj != null && dataObj.has("result")) {
                                        if (dataObj.opt("result") instanceof String) {
                                            if (dataObj.opt("result").equals("0") ||
                                                    ((String) dataObj.opt("result")).equalsIgnoreCase("OK")) {
                                                eventListener.handleEvent(message);
                                            } else {
                                                eventListener.handleBackendError(message);
                                            }
                                        } else if (dataObj.opt("result") instanceof Boolean) {
                                            if (!(Boolean) dataObj.opt("result")) {
                                                eventListener.handleBackendError(message);
                                            } else {
                                                eventListener.handleEvent(message);
                                            }
                                        } else if (dataObj.opt("result") instanceof Integer) {
                                            if ((int) dataObj.opt("result") != 0) {
                                                eventListener.handleBackendError(message);
                                            } else {
                                                eventListener.handleEvent(message);
                                            }
                                        } else {
                                            eventListener.handleEvent(message);
                                        }
                                    } else {
                                        eventListener.handleEvent(message);
                                    }

                                } else {
                                    eventListener.handleSwarmError(message);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged at warning level, and no handler is called.
                    Log.w(TAG, "Json JSONException " + e.getMessage());
                }
                // Returns null on every path; results reach callers only through the listener
                // calls above.
                return null;
            }
        });
    }

    /**
     * Must run after connect(), because socket is null until then. It must run again after any
     * later connect, which replaces the socket.
     */
    @Override
    public void setOnStateChangeListener(OnStateChangeListener stateChangeListener) {
        socket.setOnStateChangeListener(stateChangeListener);
    }
}
