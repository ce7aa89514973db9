/*
 * Concrete Room database: it creates games_table, tournament_table and the master table on first
 * open, records the identity hash that Room checks on later opens, and runs registered callbacks
 * on create, open and destructive migration. It also builds the invalidation tracker over both
 * tables, clears them on demand, and hands out one lazily made CasinoDao_Impl. The CREATE
 * statements, the hash and the version must change together with the entities.
 */
package com.renbevia.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form Room generates, since the Room processor is not in the build.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CasinoDatabase_Impl extends CasinoDatabase {
    private volatile CasinoDao _casinoDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // The NOT NULL columns id, hasAgeRestriction and sequence cannot take a null on
                // insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `games_table` (`categories` TEXT, `features` TEXT, `themes` TEXT, `icons` TEXT, `backgrounds` TEXT, `id` INTEGER NOT NULL, `serverGameId` TEXT, `extearnalGameId` TEXT, `frontGameId` TEXT, `name` TEXT, `ratio` TEXT, `status` TEXT, `provider` TEXT, `showAsProvider` TEXT, `providerTitle` TEXT, `hasAgeRestriction` INTEGER NOT NULL, `icon1` TEXT, `icon2` TEXT, `icon3` TEXT, `background` TEXT, `gameSkinId` TEXT, `cats` TEXT, `feats` TEXT, `thms` TEXT, `active` TEXT, `width` TEXT, `height` TEXT, `sequence` INTEGER NOT NULL, `realMode` INTEGER, `funMode` INTEGER, `viewMode` INTEGER, PRIMARY KEY(`id`))");
                // The six columns match the fields of ResultItem that lack @Ignore; its doubles
                // become REAL NOT NULL and id is the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tournament_table` (`id` INTEGER NOT NULL, `registrationAmount` REAL NOT NULL, `endDate` TEXT, `name` TEXT, `startDate` TEXT, `prizeFund` REAL NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash; it must equal the strings passed to RoomOpenHelper
                // below, or Room refuses to open the file.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6d7a013e0a01c132f44fc03f3325b06')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs when Room rebuilds the schema destructively; both tables and their rows are
                // gone before the callbacks hear of it.
                db.execSQL("DROP TABLE IF EXISTS `games_table`");
                db.execSQL("DROP TABLE IF EXISTS `tournament_table`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // Called once for a new file, after createAllTables; it only forwards to the
                // registered callbacks.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is initialised and before callbacks run, so
                // both see the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }
        }, "c6d7a013e0a01c132f44fc03f3325b06", "c6d7a013e0a01c132f44fc03f3325b06");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists both tables so observers hear when either changes; no shadow tables or views
        // exist, hence the empty maps.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "games_table", "tournament_table");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `games_table`");
            _db.execSQL("DELETE FROM `tournament_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint and VACUUM return the freed space;
            // VACUUM is skipped inside an outer transaction, where SQLite rejects it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // No DAO needs a type converter instance supplied at build time.
        _typeConvertersMap.put(CasinoDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public CasinoDao casinoDao() {
        // Double-checked lazy creation: the volatile field and the lock give one CasinoDao_Impl
        // per database even with concurrent callers.
        if (_casinoDao != null) {
            return _casinoDao;
        } else {
            synchronized (this) {
                if (_casinoDao == null) {
                    _casinoDao = new CasinoDao_Impl(this);
                }
                return _casinoDao;
            }
        }
    }
}
