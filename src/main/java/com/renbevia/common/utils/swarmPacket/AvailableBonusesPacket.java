/*
 * Swarm packet for bonus actions with a JsonObject payload type. The caller picks one of four
 * commands, and Gson reads and writes each enum constant under its annotated name instead of its
 * Java name.
 */
package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.BetCoCommands;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AvailableBonusesPacket extends Packet<JsonObject> {

    public AvailableBonusesPacket(AvailableBonusesPacket.BonusCommand command) {
        super(command);
    }

    public enum BonusCommand implements BetCoCommands {
        @SerializedName("get_bonus_details")
        BONUS_COMMAND,
        @SerializedName("apply_promo_codes")
        APPLY_PROMO_CODE,
        @SerializedName("claim_bonus")
        CLAIM_BONUS,
        @SerializedName("cancel_bonus")
        CANCEL_BONUS
    }
}
