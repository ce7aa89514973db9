package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Sends "withdraw_cancel" with the withdrawal id.
 */
public class WithdrawCancelPacket extends Packet<JsonObject> {
    public WithdrawCancelPacket() {
        super(Command.WITHDRAW_CANCEL);
    }
}
