package com.renbevia.fragments.base;

import com.renbevia.base.BaseCasinoAppActivity;
import com.renbevia.models.games.GameItem;
import com.renbevia.models.requests.tournament.ResultItem;
import com.renbevia.room.FavoriteManager;

/**
 * Adds the favourite games and tournaments kept in the local database.
 */
public abstract class CasinoBaseFavoriteFragment<T extends BaseCasinoAppActivity> extends BaseFragment<T> {

    /**
     * Returns the stored game, or null when the game is not a favourite.
     */
    public GameItem isFavoriteGame(int id) {
        // The host activity is the context, so the fragment must be attached.
        return FavoriteManager.isFavoriteGame(getBetActivity(), id);
    }

    public void addGameItemToFavorite(GameItem gameItem) {
        FavoriteManager.addGame(getBetActivity(), gameItem);
    }

    public void removeGameItemFromFavorite(GameItem gameItem) {
        FavoriteManager.removeGame(getBetActivity(), gameItem);
    }

    /**
     * An array rather than a List: raw subclasses would see a List's element type erased.
     */
    public GameItem[] getFavoriteGames() {
        // A zero-length array makes toArray return a new array sized to the list.
        return FavoriteManager.getGames(getBetActivity()).toArray(new GameItem[0]);
    }

    /**
     * Returns the stored tournament, or null when the tournament is not a favourite.
     */
    public ResultItem isFavoriteTournament(int id) {
        return FavoriteManager.isFavoriteTournament(getBetActivity(), id);
    }

    public void addTournamentItemToFavorite(ResultItem resultItem) {
        FavoriteManager.addTournament(getBetActivity(), resultItem);
    }

    public void removeTournamentItemFromFavorite(ResultItem resultItem) {
        FavoriteManager.removeTournament(getBetActivity(), resultItem);
    }
}
