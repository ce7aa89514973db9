package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

/**
 * Sends "send_sms_to_phone_number" to have a verification code sent to a phone.
 */
public class SmsToPhoneNumberPacket extends Packet<JsonObject> {
    public SmsToPhoneNumberPacket() {
        super(Command.SEND_SMS_TO_PHONE_NUMBER);
    }
}
