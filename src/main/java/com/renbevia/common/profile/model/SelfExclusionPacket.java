/*
 * Packet with a Gson JsonObject payload bound to the SET_CLIENT_SELF_EXCLUSION command; callers
 * supply its params.
 */
package com.renbevia.common.profile.model;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

public class SelfExclusionPacket extends Packet<JsonObject> {
    public SelfExclusionPacket() {
        super(Command.SET_CLIENT_SELF_EXCLUSION);
    }
}
