/*
 * Holds app-wide state in one lazily created shared instance: casino items, filter options with
 * their categories and providers, screen size in pixels, a reality-check time, the user with an
 * active time, and a tournament manager. Callers get it through getInstance and then read or
 * replace each value through its getter and setter.
 */
package com.renbevia.controllers.data;

import com.renbevia.controllers.data.tournament.TournamentManager;
import com.renbevia.models.CasinoItem;
import com.renbevia.models.User;
import com.renbevia.models.options.Category;
import com.renbevia.models.options.Options;
import com.renbevia.models.options.Provider;

import java.util.ArrayList;
import java.util.List;

public final class DataController implements IDataController {

    /**
     * Volatile, so the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile DataController INSTANCE;

    private List<CasinoItem> casinoItemList = null;

    private Options options;

    private int widthPx;
    private int heightPx;

    private long selectedTimeRealityCheck;

    private User user;
    private Long userActiveTime;

    private TournamentManager tournamentManager;

    private DataController() {
        // The field is still null inside a new object, so each construction creates a fresh
        // TournamentManager.
        tournamentManager = tournamentManager == null ?
                new TournamentManager() : tournamentManager;
    }

    public static DataController getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (INSTANCE == null) {
            synchronized (DataController.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataController();
                }
            }
        }
        return INSTANCE;
    }

    public List<CasinoItem> getCasinoItemList() {
        return casinoItemList;
    }

    public void setCasinoItemList(List<CasinoItem> casinoItemList) {
        if (this.casinoItemList == null) {
            this.casinoItemList = new ArrayList<>();
        }
        this.casinoItemList = casinoItemList;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public void setWidthPx(int widthPx) {
        this.widthPx = widthPx;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public void setHeightPx(int heightPx) {
        this.heightPx = heightPx;
    }

    public long getSelectedTimeRealityCheck() {
        return selectedTimeRealityCheck;
    }

    public void setSelectedTimeRealityCheck(long selectedTimeRealityCheck) {
        this.selectedTimeRealityCheck = selectedTimeRealityCheck;
    }

    public long getUserActiveTime() {
        // An active time that was never set reads as 0.
        return userActiveTime == null ? 0 : userActiveTime;
    }

    public void setUserActiveTime(long userActiveTime) {
        this.userActiveTime = userActiveTime;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    @Override
    public List<Category> getCategoryList() {
        // Before options are set, a new empty list is returned instead of null, so callers can
        // iterate right away.
        if (options == null) {
            return new ArrayList<>();
        }
        return options.getCategories();
    }

    @Override
    public List<Provider> getProviderList() {
        if (options == null) {
            return new ArrayList<>();
        }
        return options.getProviders();
    }

    public TournamentManager getTournamentManager() {
        return tournamentManager;
    }

    public User getUser() {
        // Created on first read, so this never returns null and later calls get the same object.
        if (user == null) {
            user = new User();
        }
        return user;
    }
}
