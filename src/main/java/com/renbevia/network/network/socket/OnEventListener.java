/*
 * Base for per-request callbacks. Gson turns the raw JSON of a reply, a swarm error or a backend
 * error into the matching type argument and passes the result to an overridable hook. The three
 * types are read by reflection in the constructor, so a subclass must name all of them concretely.
 * ResponseParser hands a routed text frame to handleEvent and then drops the listener if
 * isRemoveAfterCall is true.
 */
package com.renbevia.network.network.socket;

import com.renbevia.network.network.DefaultGsonBuilder;
import com.renbevia.network.network.swarm.model.responce.BetCoResponsePacket;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class OnEventListener<T extends BetCoResponsePacket, E, K> {

    /**
     * The no-argument constructor sets this to true, which makes the listener one-shot; pass false
     * to keep the listener for repeated replies under the same id.
     */
    private boolean removeAfterCall;

    private Type responseType;
    private Type swarmErrorType;
    private Type backendErrorType;

    public OnEventListener(boolean removeAfterCall) {
        this.removeAfterCall = removeAfterCall;

        // Reads the type arguments of the direct superclass, as in new OnEventListener<Packet,
        // Err, Err>() {}. A subclass that extends this class raw fails this cast with
        // ClassCastException.
        responseType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        swarmErrorType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        backendErrorType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[2];
    }

    public OnEventListener() {
        removeAfterCall = true;

        responseType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        swarmErrorType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        backendErrorType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[2];
    }

    /**
     * The hooks are empty, so overriding them is optional; a reply with no override is parsed and
     * then discarded.
     */
    public void publishEvent(T packet) {
    }

    public final void handleEvent(String json) {
        T event = DefaultGsonBuilder.getInstance().getGson().fromJson(json, responseType);
        publishEvent(event);
    }

    public void onSwarmError(E error) {
    }

    public final void handleSwarmError(String json) {
        E error = DefaultGsonBuilder.getInstance().getGson().fromJson(json, swarmErrorType);
        onSwarmError(error);
    }

    public void onBackendError(K error) {
    }

    public final void handleBackendError(String json) {
        K error = DefaultGsonBuilder.getInstance().getGson().fromJson(json, backendErrorType);
        onBackendError(error);
    }

    public boolean isRemoveAfterCall() {
        return removeAfterCall;
    }
}
