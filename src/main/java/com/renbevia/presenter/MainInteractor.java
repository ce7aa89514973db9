/*
 * Supplies MainPresenter with config-driven values: tab fragments, currency, jackpot URL and site
 * id. The haveTournament flag is read once in the constructor, so hasTournament and the fragment
 * list reflect the config at construction time. Config lookups that throw JSONException are logged
 * and fall back to a default.
 */
package com.renbevia.presenter;

import androidx.fragment.app.Fragment;

import com.renbevia.CasinoGameActivity;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.config.ConfigUtil;
import com.renbevia.fragments.cashier.CashierCasinoFragment;
import com.renbevia.fragments.casino.CasinoFragment;
import com.renbevia.fragments.favorite.FavoriteFragment;
import com.renbevia.fragments.tournament.tournament_main.TournamentCasinoBaseFragment;
import com.renbevia.fragments.winners.WinnersCasinoBaseFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class MainInteractor implements IMainInteractor {
    private CasinoGameActivity activity;
    private boolean hasTournament;

    MainInteractor(CasinoGameActivity activity) {
        this.activity = activity;
        getTournament();
    }

    @Override
    public boolean hasTournament() {
        return hasTournament;
    }

    @Override
    public List<Fragment> getViewPagerFragments(BottomNavigationView bottomNavigationView) {
        // The order is Casino, Tournament (only when enabled), Winners, Cashier, Favorite. The
        // tournament fragment sits at index 1, matching the menu item made visible; without it the
        // list has four entries.
        return new ArrayList<Fragment>() {{
            add(CasinoFragment.newInstance());
            if (hasTournament) {
                bottomNavigationView.getMenu().getItem(1).setVisible(true);
                add(TournamentCasinoBaseFragment.newInstance(false, null, 2));
            }
            add(WinnersCasinoBaseFragment.newInstance());
            add(CashierCasinoFragment.newInstance());
            add(FavoriteFragment.newInstance());
        }};
    }

    @Override
    public String getCurrency() {
        String currency = "";
        // A logged-in casino user's currency wins. Otherwise the configured defaultCurrency is
        // used, or an empty string when that lookup throws.
        if (UserCommonManager.isUserLogeIn(activity, UserCommonType.Casino))
            currency = activity.getCasinoUser().getUserCurrency();
        else {
            try {
                currency = ConfigUtil.get("defaultCurrency");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return currency;
    }

    @Override
    public String getJackpotUrl() {
        try {
            return ConfigUtil.get("jackpot_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getSiteId() {
        try {
            // Returns 0 when the key lookup throws; a non-numeric value throws
            // NumberFormatException, which is not caught here.
            return Integer.parseInt(ConfigUtil.get("site_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void getTournament() {
        try {
            // Boolean.parseBoolean yields true only for "true" in any case, so any other value,
            // including null, leaves hasTournament false.
            hasTournament = Boolean.parseBoolean(ConfigUtil.get("haveTournament"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
