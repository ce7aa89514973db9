/*
 * Room database over the GameItem and ResultItem entities at schema version 1, which Delegate(1)
 * in CasinoDatabase_Impl repeats; converters from GameItemConverter apply to every DAO and entity.
 */
package com.renbevia.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.renbevia.models.games.GameItem;
import com.renbevia.models.requests.tournament.ResultItem;

@Database(entities = {GameItem.class, ResultItem.class}, version = 1, exportSchema = false)
@TypeConverters(GameItemConverter.class)
public abstract class CasinoDatabase extends RoomDatabase {

    public abstract CasinoDao casinoDao();
}
