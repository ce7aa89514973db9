/*
 * Room DAO over games_table and tournament_table: insert with REPLACE, delete one row by primary
 * key, delete all rows, look up one row by id, and list all rows. Games are listed by their
 * sequence column; tournaments in no set order.
 */
package com.renbevia.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.renbevia.models.games.GameItem;
import com.renbevia.models.requests.tournament.ResultItem;

import java.util.List;

@Dao
public interface CasinoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGame(GameItem gameItem);

    /**
     * Only the six stored fields survive; participated, prizes and leaderboard are lost on this
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTournament(ResultItem resultItem);

    @Delete
    void deleteGame(GameItem gameItem);

    @Delete
    void deleteTournament(ResultItem resultItem);

    @Query("DELETE FROM games_table")
    void deleteAllGames();

    @Query("DELETE FROM tournament_table")
    void deleteAllTournaments();

    /**
     * Returns null when no row has this id, so a non-null result means the game is stored.
     */
    @Query("SELECT * FROM games_table WHERE id = :id")
    GameItem isFavouriteGame(int id);

    @Query("SELECT * from games_table order by sequence")
    List<GameItem> getAllGames();

    @Query("SELECT * FROM tournament_table WHERE id = :id")
    ResultItem isFavouriteTournament(int id);

    @Query("SELECT * from tournament_table")
    List<ResultItem> getAllTournaments();
}
