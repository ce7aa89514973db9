/*
 * Builds one jackpot's pool list by inflating a row per pool into a LinearLayout, with the pool's
 * display name and its collected amount followed by the jackpot's currency. Tapping a row shows
 * that pool's details in full_screen_container.
 */
package com.renbevia.fragments.jackpot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.R;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.jackpot.fragments.JackpotSubDetailsFragment;
import com.renbevia.models.jackpot.PoolList;
import com.renbevia.models.jackpot.SubscribeJackpotResponse;
import com.renbevia.utils.string.StringUtil;

/**
 * One jackpot's pools with their amounts; a pool opens its JackpotSubDetailsFragment.
 */
public final class JackpotsFragment extends CasinoBaseFragment {
    private SubscribeJackpotResponse jackpot;

    /**
     * itemType (1 = opened from the lobby) selects nothing on this page.
     */
    public static JackpotsFragment newInstance(SubscribeJackpotResponse jackpot, int itemType) {
        JackpotsFragment fragment = new JackpotsFragment();
        fragment.jackpot = jackpot;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jackpots, container, false);
        LinearLayout pools = view.findViewById(R.id.jackpot_pools);
        // A null jackpot or a null pool list leaves the pool area empty.
        if (!isNull(jackpot) && jackpot.getPoolList() != null) {
            for (PoolList pool : jackpot.getPoolList()) {
                // The row takes its layout params from pools but is not attached here, and addView
                // below attaches it once; its amount is rounded by roundNumber, formatted by
                // numberWithDots, then followed by a space and the currency.
                View row = inflater.inflate(R.layout.item_jackpot_pool, pools, false);
                ((TextView) row.findViewById(R.id.pool_name)).setText(pool.getDisplayName());
                ((TextView) row.findViewById(R.id.pool_amount)).setText(StringUtil.numberWithDots(StringUtil.roundNumber(pool.getCollectedAmount()))
                        .concat(" ").concat(jackpot.getCurrency()));
                // The lambda captures this row's pool and the currency, so each row opens its own
                // pool's details.
                row.setOnClickListener(v -> addFragment(JackpotSubDetailsFragment.newInstance(pool, jackpot.getCurrency()), R.id.full_screen_container));
                pools.addView(row);
            }
        }
        return view;
    }
}
