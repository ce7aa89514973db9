/*
 * Sends two socket requests, one for bet shops grouped by city and one for a withdrawal to a
 * chosen shop, and reports the parsed results to the listener set through
 * setWithdrawFromBranchesListener. Each request builds a StatusPacket for a command with JSON
 * params and passes an anonymous OnEventListener to the shared SwarmSocket instance. The listener
 * field is read only when a reply arrives, so it may be set or replaced after sending; while it is
 * null, replies are dropped.
 */
package com.renbevia.common.cashier.presenters;

import android.content.Context;

import com.renbevia.common.cashier.interfaces.WithdrawFromBranchesListener;
import com.renbevia.common.cashier.model.BetShop;
import com.renbevia.common.cashier.model.CityItem;
import com.renbevia.common.utils.swarmPacket.StatusPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Bet shops by city (get_bet_shops) and a withdrawal to a chosen shop (withdraw). Results reach
 * the listener on the socket thread.
 */
public class WithdrawBranchesPresenter {

    private WithdrawFromBranchesListener withdrawFromBranchesListener;

    public WithdrawBranchesPresenter(Context context) {
    }

    public void setWithdrawFromBranchesListener(WithdrawFromBranchesListener withdrawFromBranchesListener) {
        this.withdrawFromBranchesListener = withdrawFromBranchesListener;
    }

    public void getAvailableBetShops() {
        StatusPacket packet = new StatusPacket(Command.GET_BET_SHOPS);
        // Sent with an empty params object.
        packet.setParams(new JsonObject());
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> response) {
                // The reply's "cities" array maps to CityItem objects with their bet shops; the
                // TypeToken supplies the generic List type Gson needs. A reply without "cities"
                // yields null.
                List<CityItem> cities = new Gson().fromJson(response.getData().get("cities"), new TypeToken<List<CityItem>>() {}.getType());
                if (withdrawFromBranchesListener != null) {
                    withdrawFromBranchesListener.setBetShopsResponse(cities);
                }
            }
        });
    }

    public void withdrawFromBranch(BetShop betShop, float amount) {
        JsonObject params = new JsonObject();
        // Amount goes as a JSON number from the float, and the shop is identified only by its id.
        params.addProperty("amount", amount);
        params.addProperty("bet_shop_id", betShop.getId());
        StatusPacket packet = new StatusPacket(Command.WITHDRAW);
        packet.setParams(params);
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> response) {
                if (withdrawFromBranchesListener != null) withdrawFromBranchesListener.withdrawSuccess();
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                // Socket-level errors pass on their own message, while backend errors below pass
                // the details from their data object.
                if (withdrawFromBranchesListener != null) withdrawFromBranchesListener.withdrawFail(error.getMessage());
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                if (withdrawFromBranchesListener != null) withdrawFromBranchesListener.withdrawFail(error.getData().getDetails());
            }
        });
    }
}
