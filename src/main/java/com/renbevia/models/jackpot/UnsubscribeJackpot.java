/*
 * Params of the unsubscribe request: only the jackpot id, written under the key JackpotId.
 */
package com.renbevia.models.jackpot;

import com.google.gson.annotations.SerializedName;

public class UnsubscribeJackpot {
    @SerializedName("JackpotId")
    private long jackpotId;

    public UnsubscribeJackpot(long jackpotId) {
        this.jackpotId = jackpotId;
    }
}
