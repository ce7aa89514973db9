/*
 * Packet that sends LOGOUT with a Logout params object set by the caller.
 */
package com.renbevia.network.network.swarm.model.authentication.logout;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;

public class LogoutPacket extends Packet<Logout> {
    public LogoutPacket() {
        super(Command.LOGOUT);
    }
}
