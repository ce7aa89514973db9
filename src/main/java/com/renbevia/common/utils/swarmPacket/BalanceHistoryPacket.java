/*
 * Swarm packet with a JsonObject payload type, always built with the BALANCE_HISTORY command.
 */
package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

public class BalanceHistoryPacket extends Packet<JsonObject> {
    public BalanceHistoryPacket() {
        super(Command.BALANCE_HISTORY);
    }
}
