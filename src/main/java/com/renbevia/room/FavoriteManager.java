/*
 * Keeps favourite games and tournaments in a Room database through static methods. Each method
 * fetches the DAO from one lazily built database and passes the call straight through. The first
 * call with any Context builds the database, and every later call reuses it whatever context it
 * passes.
 */
package com.renbevia.room;

import android.content.Context;

import androidx.room.Room;

import com.renbevia.models.games.GameItem;
import com.renbevia.models.requests.tournament.ResultItem;

import java.util.List;

/**
 * Favourite games and tournaments in the local database. Queries may run on the main thread, as
 * the details screen reads the favourite state while building its menu.
 */
public final class FavoriteManager {

    /**
     * Volatile so that a thread which skips the lock in getDao still sees a fully built database
     * written by another thread.
     */
    private static volatile CasinoDatabase database;

    private static CasinoDao getDao(Context context) {
        // Double-checked locking: the outer check keeps later calls lock-free, and the inner check
        // under the lock stops two threads that both saw null from building two databases.
        if (database == null) {
            synchronized (FavoriteManager.class) {
                if (database == null) {
                    // The application context is kept so that the static database does not hold on
                    // to whichever activity made the first call.
                    database = Room.databaseBuilder(context.getApplicationContext(), CasinoDatabase.class, "casino_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return database.casinoDao();
    }

    /**
     * Returns the DAO's row for the id rather than a boolean.
     */
    public static GameItem isFavoriteGame(Context context, int id) {
        return getDao(context).isFavouriteGame(id);
    }

    public static void addGame(Context context, GameItem gameItem) {
        getDao(context).insertGame(gameItem);
    }

    public static void removeGame(Context context, GameItem gameItem) {
        getDao(context).deleteGame(gameItem);
    }

    public static List<GameItem> getGames(Context context) {
        return getDao(context).getAllGames();
    }

    public static ResultItem isFavoriteTournament(Context context, int id) {
        return getDao(context).isFavouriteTournament(id);
    }

    public static void addTournament(Context context, ResultItem resultItem) {
        getDao(context).insertTournament(resultItem);
    }

    public static List<ResultItem> getTournaments(Context context) {
        return getDao(context).getAllTournaments();
    }

    public static void removeTournament(Context context, ResultItem resultItem) {
        getDao(context).deleteTournament(resultItem);
    }
}
