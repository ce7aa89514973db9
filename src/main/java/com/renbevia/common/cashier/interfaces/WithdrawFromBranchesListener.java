/*
 * Callbacks for withdrawing at a branch: bet shops grouped by city, then withdrawal success or a
 * failure message.
 */
package com.renbevia.common.cashier.interfaces;

import com.renbevia.common.cashier.model.CityItem;

import java.util.List;

public interface WithdrawFromBranchesListener {
    void setBetShopsResponse(List<CityItem> regions);

    void withdrawSuccess();

    void withdrawFail(String message);
}
