/*
 * Base of outgoing packets; each subclass exposes the rid that identifies it.
 */
package com.renbevia.network.network.swarm.model.packet;

public abstract class BetCoPacket {
    public abstract String getrId();
}
