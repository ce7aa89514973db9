/*
 * Packet that sends REGISTER_USER; its params are a free-form JsonObject, so the fields sent are
 * whatever the caller adds.
 */
package com.renbevia.network.network.swarm.model.authentication.registration;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

public class RegistrationPacket extends Packet<JsonObject> {
    public RegistrationPacket() {
        super(Command.REGISTER_USER);
    }
}
