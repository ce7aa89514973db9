/*
 * Packet that sends LOGIN; its params are a free-form JsonObject the caller fills.
 */
package com.renbevia.network.network.swarm.model.authentication.login;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

public class LoginPacket extends Packet<JsonObject> {
    public LoginPacket() {
        super(Command.LOGIN);
    }
}
