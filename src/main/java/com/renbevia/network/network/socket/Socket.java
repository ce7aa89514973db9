/*
 * Wraps an OkHttp web socket with a numbered state, reconnection after failure, and routing of
 * text replies to per-request listeners. Socket.Builder checks the URL and collects the client and
 * header settings, and connect() opens the socket. The anonymous WebSocketListener then drives the
 * open, closing, closed and failing states from the socket's thread and passes text frames to the
 * ResponseParser given to setParser. Messages sent through sendOnOpen before the socket opens are
 * queued and sent when onOpen runs. After a failure, reconnect() schedules a fresh connect on the
 * main thread with a growing delay, and close or terminate cancels that pending attempt.
 */
package com.renbevia.network.network.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.renbevia.network.network.swarm.model.responce.BetCoResponsePacket;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.ByteString;

public final class Socket implements SocketListener {

    /**
     * Caps the exponent of the reconnection delay, so the wait stops growing at 64 seconds from
     * the seventh attempt on.
     */
    private static final int MAX_COLLISION = 7;
    private static final String TAG = Socket.class.getName();
    private static final String CLOSE_REASON = "End of session";
    private Request request;
    private RealWebSocket realWebSocket;
    /**
     * Kept as a builder: every connect() and reconnection builds a new client from it, so the ping
     * interval and logging set in Socket.Builder apply to each connection.
     */
    private OkHttpClient.Builder httpClient;
    private OnStateChangeListener onStateChangeListener;
    private ResponseParser parser;
    /**
     * Counts delayed reconnects since the last successful open; onOpen resets it to zero, and each
     * scheduled reconnect adds one before it connects.
     */
    private int reconnectionAttempts;
    private boolean skipOnFailure;
    /**
     * Holds the messages sendOnOpen received while the socket was not open, and also serves as the
     * lock that orders queuing against the flush in onOpen.
     */
    private Queue<String> sendOnOpenMessagesQueue;
    /**
     * Bound to the main looper, so the delayed reconnect runs on the main thread; close and
     * terminate clear it.
     */
    private Handler delayedReconnection;

    public Socket(Request request, OkHttpClient.Builder httpClient) {
        this.request = request;
        this.httpClient = httpClient;
        sendOnOpenMessagesQueue = new LinkedList<>();
        delayedReconnection = new Handler(Looper.getMainLooper());
    }

    // 0 closed, 1 closing, 2 failing, 3 reconnecting, 4 reconnect attempt, 5 connecting, 6 open
    private volatile int state = 0;

    public Socket connect() {
        if (httpClient == null)
            throw new IllegalStateException("Make sure to use Socket.Builder before using Socket#connect.");

        // A first call creates the socket; later calls reconnect only from the closed state, so
        // other states make this a no-op. The state is set before connecting, so an open or a
        // failure on the socket's thread is not overwritten with "connecting".
        if (realWebSocket == null) {
            changeState(5);
            realWebSocket = (RealWebSocket) httpClient.build().newWebSocket(request, webSocketListener);
        } else if (state == 0) {
            changeState(5);
            realWebSocket.connect(httpClient.build());
        }

        return this;
    }

    /**
     * Stores the state before notifying, so a listener that calls getState() sees the new value;
     * the callback runs on whichever thread made the change.
     */
    private void changeState(int newState) {
        state = newState;
        if (onStateChangeListener != null) {
            onStateChangeListener.onChange(this, newState);
        }
    }

    public void close() {
        // A reconnect still waiting after a failure is cancelled, so a closed socket stays closed.
        delayedReconnection.removeCallbacksAndMessages(null);
        if (realWebSocket != null) {
            realWebSocket.close(1000, CLOSE_REASON);
        }
    }

    public void close(int code, String reason) {
        delayedReconnection.removeCallbacksAndMessages(null);
        if (realWebSocket != null) {
            realWebSocket.close(code, reason);
        }
    }

    /**
     * Unlike close, drops the socket at once without a closing handshake and forgets it, so a
     * later connect() builds a new socket through its first branch. No state change is made here.
     */
    public void terminate() {
        delayedReconnection.removeCallbacksAndMessages(null);
        if (realWebSocket != null) {
            realWebSocket.cancel();
            realWebSocket = null;
        }
    }

    /**
     * Throws NullPointerException for both null and empty text, since TextUtils.isEmpty covers
     * both. Returns false when no socket exists; otherwise returns OkHttp's result, which is false
     * when the message cannot be enqueued.
     */
    public boolean send(String jsonToSend) {
        if (TextUtils.isEmpty(jsonToSend)) {
            throw new NullPointerException("jsonToSend can't be null.");
        }
        Log.d(TAG, "sent data :" + jsonToSend + " STATE: " + getState());

        return realWebSocket != null && realWebSocket.send(jsonToSend);
    }

    /**
     * we need this method in case we will send data before connection opened
     *
     * @param jsonToSend
     * @return expected result if already connected else return false
     */
    public boolean sendOnOpen(String jsonToSend) {
        if (TextUtils.isEmpty(jsonToSend)) {
            throw new NullPointerException("jsonToSend can't be null.");
        }

        // Anything other than open is queued, including connecting and reconnecting. The socket's
        // thread sends the queue and opens under the same lock, so a message is not queued after it.
        synchronized (sendOnOpenMessagesQueue) {
            if (state != 6) {
                Log.d(TAG, "add to queue data :" + jsonToSend);
                sendOnOpenMessagesQueue.add(jsonToSend);
                return false;
            }
        }

        Log.d(TAG, "sent data :" + jsonToSend);

        return realWebSocket.send(jsonToSend);
    }

    /**
     * Registers the listener under requestCode before sending, so a quick reply finds it. The
     * listener stays registered even when the message is only queued.
     */
    public <T extends BetCoResponsePacket, E, K> boolean sendOnOpen(final String requestCode, final String jsonToSend,
                                                                    final OnEventListener<T, E, K> listener) {
        if (parser == null) {
            throw new NullPointerException("parser can't be null");
        }
        parser.registerListener(requestCode, listener);
        return sendOnOpen(jsonToSend);
    }

    /**
     * Registers the listener the same way as sendOnOpen, but the message goes out only if a socket
     * exists and is never queued.
     */
    public <T extends BetCoResponsePacket, E, K> boolean send(final String requestCode, final String jsonToSend,
                                                              final OnEventListener<T, E, K> listener) {
        if (parser == null) {
            throw new NullPointerException("parser can't be null");
        }
        parser.registerListener(requestCode, listener);
        return send(jsonToSend);
    }

    public int getState() {
        return state;
    }

    private WebSocketListener webSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Log.d(TAG, "webSocketListener  onOpen()");

            reconnectionAttempts = 0;
            synchronized (sendOnOpenMessagesQueue) {
                for (String string : sendOnOpenMessagesQueue) {
                    send(string);
                }
                changeState(6);
            }
        }

        @Override
        public void onMessage(final WebSocket webSocket, final String text) {
            Log.d(TAG,"TESTING LALALALA");
            Log.d(TAG, "webSocketListener  onMessage() : " + text);
            if (parser != null) {
                parser.onMessage(text);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            Log.i(TAG, "webSocketListener  onMessage() : " + bytes);
        }

        @Override
        public void onClosing(final WebSocket webSocket, int code, String reason) {
            Log.w(TAG, "webSocketListener  onClosing() code : " + code + "reason : " + reason);

            webSocket.close(1000, reason);
            changeState(1);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Log.w(TAG, "webSocketListener  onClosed() code : " + code + "reason : " + reason);

            changeState(0);
        }

        @Override
        public void onFailure(final WebSocket webSocket, Throwable t, Response response) {
            Log.w(TAG, "webSocketListener  onClosed() code : " + t.getMessage());

            changeState(2);

            if (!skipOnFailure)
                reconnect();
        }
    };

    /**
     * Proceeds only from the failing state, so a close or open in between stops it. It cancels and
     * drops the old socket so that the delayed connect() creates a new one.
     */
    private void reconnect() {
        if (state != 2) {
            return;
        }

        changeState(3);

        if (realWebSocket != null) {
            realWebSocket.cancel();
            realWebSocket = null;
        }

        // exponential backoff, capped at MAX_COLLISION attempts
        int reconnectionAttemptsCount = reconnectionAttempts > MAX_COLLISION ? MAX_COLLISION : reconnectionAttempts;
        // The delay in seconds is round((2^n - 1) / 2): n=0 gives 0, n=1 gives round(0.5)=1, n=2
        // gives 2, n=3 gives 4, and n=7 gives round(63.5)=64.
        double delayDouble = Math.round((Math.pow(2.0, reconnectionAttemptsCount) - 1.0) / 2.0);
        long delay = (long) delayDouble * 1000;

        // Clears any earlier pending attempt, so only one reconnect is ever scheduled.
        delayedReconnection.removeCallbacksAndMessages(null);
        delayedReconnection.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; connect() finds a null socket, moves to state 5 and
                // builds a new one.
                changeState(4);
                reconnectionAttempts++;
                connect();
            }
        }, delay);

    }

    /**
     * Sets the listener for web socket state changes
     */
    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public void setParser(ResponseParser parser) {
        this.parser = parser;
    }

    public ResponseParser getParser() {
        return parser;
    }

    /**
     * Is used to create object of Socket with defined params
     */
    public static class Builder {
        private OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        private Request.Builder request;

        private Builder(Request.Builder request) {
            this.request = request;
        }

        public static Builder with(String url) {
            if (!url.regionMatches(true, 0, "ws:", 0, "ws:".length())
                    && !url.regionMatches(true, 0, "wss:", 0, "wss:".length())) {
                throw new IllegalArgumentException("web socket url must start with ws or wss, passed url is " + url);
            }
            return new Builder(new Request.Builder().url(url));
        }

        /**
         * Sets OkHttp's ping interval; a missing pong then ends in onFailure and therefore in a
         * reconnect.
         */
        public Builder setPingInterval(long interval, TimeUnit timeUnit) {
            httpClient.pingInterval(interval, timeUnit);
            return this;
        }

        public Builder addHeader(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        /**
         * Each call adds another logging interceptor to the shared client builder.
         */
        public Builder setLoggingLevel(HttpLoggingInterceptor.Level level) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(level);
            httpClient.addInterceptor(httpLoggingInterceptor);
            return this;
        }

        /**
         * The request is built once here, while the Socket shares this Builder's client builder
         * rather than a built client.
         */
        public Socket build() {
            Request request = this.request.build();
            return new Socket(request, httpClient);
        }
    }
}
