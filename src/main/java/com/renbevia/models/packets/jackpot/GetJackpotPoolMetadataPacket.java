/*
 * Packet that sends GET_JACKPOT_POOL_METADATA; its params are a RequestGetJackpotPoolMetadata the
 * caller sets before sending.
 */
package com.renbevia.models.packets.jackpot;

import com.renbevia.models.CasinoCommand;
import com.renbevia.network.network.swarm.model.packet.Packet;

public class GetJackpotPoolMetadataPacket extends Packet<RequestGetJackpotPoolMetadata> {
    public GetJackpotPoolMetadataPacket() {
        super(CasinoCommand.GET_JACKPOT_POOL_METADATA);
    }
}
