package com.renbevia.network.network.swarm;

/**
 * Marks the enums whose constants are sent as a packet's command.
 */
public interface BetCoCommands {
}
