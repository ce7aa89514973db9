/*
 * Generic outgoing packet: subclass constructors set command, callers set params, and rid is a
 * fresh random UUID string per instance unless setrId replaces it, as UnsubscribeJackpotPacket
 * does.
 */
package com.renbevia.network.network.swarm.model.packet;

import com.renbevia.network.network.swarm.BetCoCommands;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Sent as {"command": ..., "params": ..., "rid": ...}; each packet gets its own rid.
 */
public class Packet<P> extends BetCoPacket {

    @SerializedName("command")
    private BetCoCommands command;

    @SerializedName("params")
    private P params;

    @SerializedName("rid")
    private String rId = UUID.randomUUID().toString();

    /**
     * Leaves command null; the plain Gson in DefaultGsonBuilder skips null fields, so such a
     * packet, or one without params, is written without that key.
     */
    public Packet() {
    }

    public Packet(BetCoCommands command) {
        this.command = command;
    }

    public P getParams() {
        return params;
    }

    public void setParams(P params) {
        this.params = params;
    }

    @Override
    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }
}
