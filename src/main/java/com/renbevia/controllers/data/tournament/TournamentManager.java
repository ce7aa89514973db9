/*
 * Stores tournament results by id so screens can look items up, change each item's button state
 * and participation flag, and list them. Items go in through add or addAll and are then changed in
 * place, so any later reader sees those changes. reset clears the participation flag and state of
 * every stored item but removes none.
 */
package com.renbevia.controllers.data.tournament;

import android.content.Context;

import com.renbevia.models.requests.tournament.ResultItem;
import com.renbevia.room.FavoriteManager;
import com.renbevia.utils.views.circular_indicator_button.BetCoCircularIndicatorButton;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps one ResultItem per tournament id.
 */
public class TournamentManager {

    /**
     * Hashtable rejects null values, and adding an item whose id is already present replaces the
     * stored item.
     */
    private Map<Integer, ResultItem> resultItems = new Hashtable<>();

    public void add(ResultItem resultItem) {
        resultItems.put(resultItem.getId(), resultItem);
    }


    public void addAll(List<ResultItem> resultItems) {
        for (ResultItem resultItem : resultItems) {
            add(resultItem);
        }
    }


    /**
     * For an id with no stored item, getResultItem returns null and this call throws
     * NullPointerException, so check isResultItemExists first; getState throws the same way.
     */
    public void setState(int tournamentId, BetCoCircularIndicatorButton.State btnState) {
        getResultItem(tournamentId).setState(btnState);
    }

    public BetCoCircularIndicatorButton.State getState(int tournamentId) {
        return Objects.requireNonNull(resultItems.get(tournamentId)).getState();
    }

    public ResultItem getResultItem(int tournamentId) {
        return resultItems.get(tournamentId);
    }

    public List<ResultItem> getValues() {
        return new ArrayList<>(resultItems.values());
    }

    public boolean isResultItemExists(int tournamentId) {
        return resultItems.containsKey(tournamentId);
    }

    /**
     * Keeps the order of the saved favorites but returns the items stored here for those ids, so
     * the states set through this manager show. Favorites with no stored item are skipped.
     */
    public List<ResultItem> getFavoriteValues(Context context) {
        List<ResultItem> favoriteItems = new ArrayList<>();
        List<ResultItem> favorites = FavoriteManager.getTournaments(context);

        for (ResultItem favorite : favorites) {
            if (resultItems.containsKey(favorite.getId())) {
                favoriteItems.add(resultItems.get(favorite.getId()));
            }
        }
        return favoriteItems;
    }

    public void reset() {
        for (int id : resultItems.keySet()) {
            Objects.requireNonNull(resultItems.get(id)).setParticipated(false);
            Objects.requireNonNull(resultItems.get(id)).setState(BetCoCircularIndicatorButton.State.DEFAULT);
        }
    }
}
