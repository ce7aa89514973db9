/*
 * Empty common base for reply types, used as the bound of SocketListener's listener overloads.
 */
package com.renbevia.network.network.swarm.model.responce;

public abstract class BetCoResponsePacket {
}
