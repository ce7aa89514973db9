/*
 * Packet that sends SUBSCRIBE with SubscribeJackpot params; keep its rid, since
 * UnsubscribeJackpotPacket is built from a rid.
 */
package com.renbevia.models.packets.jackpot;

import com.renbevia.models.CasinoCommand;
import com.renbevia.models.jackpot.SubscribeJackpot;
import com.renbevia.network.network.swarm.model.packet.Packet;

public class SubscribeJackpotPacket extends Packet<SubscribeJackpot> {
    public SubscribeJackpotPacket() {
        super(CasinoCommand.SUBSCRIBE);
    }
}
