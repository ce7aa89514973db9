/*
 * Page manager for history tabs. Its createFragment override recognises history_main and
 * history_casino, giving each fragment the socket listener and the page's history_detail array.
 * Other type names, including those the base class accepts, yield no tab. openSelectedHistory
 * later pushes a date range into every history fragment that buildPage created.
 */
package com.renbevia.common.cashier.managers;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.renbevia.common.cashier.fragments.HistoryCasinoFragment;
import com.renbevia.common.cashier.fragments.HistoryMainFragment;
import com.renbevia.common.cashier.interfaces.ActionClickListener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.registration.listener.PageInfoListener;
import com.renbevia.common.registration.listener.PageValidListener;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * History tabs; "history_detail" of the page lists the rows of a history item's detail dialog.
 */
public class HistoryManager extends CashierPageManager {
    /**
     * Given to each history fragment built in createFragment.
     */
    private SwarmSocketListener swarmSocketListener;

    public HistoryManager(JSONObject viewsJson, Context context, PageInfoListener pageInfoListener, PageValidListener pageValidListener,
                          OnItemClickListener onItemClickListener, ActionClickListener actionClickListener, SwarmSocketListener swarmSocketListener) {
        super(viewsJson, context, pageInfoListener);
        this.swarmSocketListener = swarmSocketListener;
    }

    @Override
    protected Fragment createFragment(String type) {
        switch (type) {
            case "history_main":
                HistoryMainFragment mainFragment = HistoryMainFragment.newInstance();
                mainFragment.setSwarmSocketListener(swarmSocketListener);
                // Both fragment types get the same history_detail array, which is null when the
                // page lacks that key.
                mainFragment.setHistoryDetailJson(viewsJson.optJSONArray("history_detail"));
                return mainFragment;
            case "history_casino":
                HistoryCasinoFragment casinoFragment = HistoryCasinoFragment.newInstance();
                casinoFragment.setSwarmSocketListener(swarmSocketListener);
                casinoFragment.setHistoryDetailJson(viewsJson.optJSONArray("history_detail"));
                return casinoFragment;
        }
        return null;
    }

    /**
     * Has effect only after buildPage filled the fragment list; each fragment of either history
     * type gets the range first and then invalidateDate, and fragments of other types are passed
     * over.
     */
    public void openSelectedHistory(Calendar from, Calendar to) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof HistoryMainFragment) {
                ((HistoryMainFragment) fragment).setCalendar(from, to);
                ((HistoryMainFragment) fragment).invalidateDate();
            } else if (fragment instanceof HistoryCasinoFragment) {
                ((HistoryCasinoFragment) fragment).setCalendar(from, to);
                ((HistoryCasinoFragment) fragment).invalidateDate();
            }
        }
    }
}
