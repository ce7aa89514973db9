/*
 * Stores favourite games and tournaments in two SQLite tables through a RoomDatabase and
 * implements CasinoDao over them. The constructor prepares reusable insert, delete-by-id and
 * delete-all statements tied to the database. Each write method runs one of these statements
 * inside its own transaction. Each read method binds a query, runs it through DBUtil, maps cursor
 * rows back into GameItem or ResultItem objects, and then closes the cursor and releases the query
 * in a finally block. GameItem's list and object fields are converted to and from strings by one
 * shared GameItemConverter, and its nested Types object is stored as three columns: realMode,
 * funMode and viewMode.
 */
package com.renbevia.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renbevia.models.games.GameItem;
import com.renbevia.models.games.Types;
import com.renbevia.models.requests.tournament.ResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps GameItem to games_table and ResultItem to tournament_table. Every public method first
 * checks that no suspending transaction is active, and every write is wrapped in a transaction
 * that commits only if the statement finishes without throwing.
 */
public final class CasinoDao_Impl implements CasinoDao {
    /**
     * The database that every adapter and shared statement is created against, and whose
     * beginTransaction and endTransaction calls wrap each write.
     */
    private final RoomDatabase __db;

    /**
     * Writes a full GameItem row with INSERT OR REPLACE. If the new row breaks a unique or
     * primary-key constraint, SQLite removes the old row and stores the new one, so inserting the
     * same game twice does not fail.
     */
    private final EntityInsertionAdapter<GameItem> __insertionAdapterOfGameItem;

    private final EntityInsertionAdapter<ResultItem> __insertionAdapterOfResultItem;

    /**
     * Deletes a GameItem by its id alone. The object's other fields are never read, so an object
     * that carries only the right id removes the stored row.
     */
    private final EntityDeletionOrUpdateAdapter<GameItem> __deletionAdapterOfGameItem;

    private final EntityDeletionOrUpdateAdapter<ResultItem> __deletionAdapterOfResultItem;

    /**
     * A delete statement with no parameters. It is taken with acquire() and must be given back
     * with release() after use, so the same compiled statement can be reused on later calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllGames;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllTournaments;

    /**
     * The only converter instance, used by both the bind code and the read code. Each pair
     * (fromList/toList, fromObject/toObject, fromCat/toCat) must turn a value back into what it
     * was, or stored favourites will read back changed.
     */
    private final GameItemConverter __gameItemConverter = new GameItemConverter();

    /**
     * Only builds the adapters and shared statements from the given database; no query is run
     * here.
     */
    public CasinoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGameItem = new EntityInsertionAdapter<GameItem>(__db) {
            @Override
            public String createQuery() {
                // The 31 column names must stay in the same order as the bind indexes used below.
                // For example, `categories` is parameter 1 and `viewMode` is parameter 31. Adding
                // a column means changing this list, the number of placeholders, the bind indexes,
                // and the column lookups in both read methods.
                return "INSERT OR REPLACE INTO `games_table`(`categories`,`features`,`themes`,`icons`,`backgrounds`,`id`,`serverGameId`,`extearnalGameId`,`frontGameId`,`name`,`ratio`,`status`,`provider`,`showAsProvider`,`providerTitle`,`hasAgeRestriction`,`icon1`,`icon2`,`icon3`,`background`,`gameSkinId`,`cats`,`feats`,`thms`,`active`,`width`,`height`,`sequence`,`realMode`,`funMode`,`viewMode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameItem value) {
                // categories goes through fromList, while features, themes, icons and backgrounds
                // go through fromObject. The matching read code must use the same pairing.
                final String _tmp = __gameItemConverter.fromList(value.getCategories());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                final String _tmp_1 = __gameItemConverter.fromObject(value.getFeatures());
                if (_tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_1);
                }
                final String _tmp_2 = __gameItemConverter.fromObject(value.getThemes());
                if (_tmp_2 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_2);
                }
                final String _tmp_3 = __gameItemConverter.fromObject(value.getIcons());
                if (_tmp_3 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_3);
                }
                final String _tmp_4 = __gameItemConverter.fromObject(value.getBackgrounds());
                if (_tmp_4 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_4);
                }
                // The id bound here is the same key that the delete adapter and the two lookup
                // queries match on.
                stmt.bindLong(6, value.getId());
                if (value.getServerGameId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getServerGameId());
                }
                if (value.getExtearnalGameId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getExtearnalGameId());
                }
                if (value.getFrontGameId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFrontGameId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getName());
                }
                if (value.getRatio() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRatio());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStatus());
                }
                if (value.getProvider() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getProvider());
                }
                if (value.getShowAsProvider() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getShowAsProvider());
                }
                if (value.getProviderTitle() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getProviderTitle());
                }
                // hasAgeRestriction is stored as an integer column, not text, and is read back
                // with getInt.
                stmt.bindLong(16, value.getHasAgeRestriction());
                if (value.getIcon1() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getIcon1());
                }
                if (value.getIcon2() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getIcon2());
                }
                if (value.getIcon3() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getIcon3());
                }
                if (value.getBackground() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getBackground());
                }
                if (value.getGameSkinId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getGameSkinId());
                }
                // cats uses fromCat, which is a different conversion from the fromList used for
                // categories, even though both are category-like fields.
                final String _tmp_5 = __gameItemConverter.fromCat(value.getCats());
                if (_tmp_5 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, _tmp_5);
                }
                // feats and thms reuse fromObject, the same conversion as features and themes.
                final String _tmp_6 = __gameItemConverter.fromObject(value.getFeats());
                if (_tmp_6 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp_6);
                }
                final String _tmp_7 = __gameItemConverter.fromObject(value.getThms());
                if (_tmp_7 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_7);
                }
                if (value.getActive() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getActive());
                }
                if (value.getWidth() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getWidth());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getHeight());
                }
                // sequence is the value getAllGames sorts on, so it decides the order of the
                // returned list.
                stmt.bindLong(28, value.getSequence());
                // Types is stored as three columns. A null Types becomes three NULLs, and the read
                // code relies on that: it returns a null Types only when all three columns are
                // NULL.
                final Types _tmpTypes = value.getTypes();
                if (_tmpTypes != null) {
                    stmt.bindLong(29, _tmpTypes.getRealMode());
                    stmt.bindLong(30, _tmpTypes.getFunMode());
                    stmt.bindLong(31, _tmpTypes.getViewMode());
                } else {
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                }
            }
        };
        this.__insertionAdapterOfResultItem = new EntityInsertionAdapter<ResultItem>(__db) {
            @Override
            public String createQuery() {
                // Six tournament columns in bind order: id, registrationAmount, endDate, name,
                // startDate, prizeFund. OR REPLACE makes re-saving a tournament that breaks the
                // same key replace the stored row instead of failing.
                return "INSERT OR REPLACE INTO `tournament_table`(`id`,`registrationAmount`,`endDate`,`name`,`startDate`,`prizeFund`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ResultItem value) {
                stmt.bindLong(1, value.getId());
                // registrationAmount and prizeFund are bound as REAL values with no null check.
                // The three string fields below are bound as NULL when they are missing.
                stmt.bindDouble(2, value.getRegistrationAmount());
                if (value.getEndDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEndDate());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getStartDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStartDate());
                }
                stmt.bindDouble(6, value.getPrizeFund());
            }
        };
        this.__deletionAdapterOfGameItem = new EntityDeletionOrUpdateAdapter<GameItem>(__db) {
            @Override
            public String createQuery() {
                // Removes at most the rows whose id equals the bound value. A missing id deletes
                // nothing and raises no error.
                return "DELETE FROM `games_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameItem value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__deletionAdapterOfResultItem = new EntityDeletionOrUpdateAdapter<ResultItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tournament_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ResultItem value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Has no WHERE clause, so it empties games_table completely. The tournament table is
        // unaffected.
        this.__preparedStmtOfDeleteAllGames = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM games_table";
                return _query;
            }
        };
        // Empties tournament_table only.
        this.__preparedStmtOfDeleteAllTournaments = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tournament_table";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one game inside a transaction. If insert throws,
     * setTransactionSuccessful is skipped, so endTransaction in the finally block rolls back and
     * the exception reaches the caller.
     */
    @Override
    public void insertGame(final GameItem gameItem) {
        // This check comes before beginTransaction so the call is rejected before any database
        // work starts.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfGameItem.insert(gameItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one tournament, with the same commit and rollback behaviour as
     * insertGame.
     */
    @Override
    public void insertTournament(final ResultItem resultItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfResultItem.insert(resultItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the stored game whose id matches gameItem's id, inside a transaction that commits
     * only if handle returns normally.
     */
    @Override
    public void deleteGame(final GameItem gameItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfGameItem.handle(gameItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the stored tournament whose id matches, with the same transaction handling as
     * deleteGame.
     */
    @Override
    public void deleteTournament(final ResultItem resultItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfResultItem.handle(resultItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Clears every stored game. The statement is acquired before the transaction starts and
     * released after endTransaction in the finally block, so it is returned for reuse even when
     * the delete throws.
     */
    @Override
    public void deleteAllGames() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGames.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllGames.release(_stmt);
        }
    }

    /**
     * Clears every stored tournament, acquiring and releasing its shared statement in the same
     * order as deleteAllGames.
     */
    @Override
    public void deleteAllTournaments() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTournaments.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllTournaments.release(_stmt);
        }
    }

    /**
     * Looks up one game by id and returns it fully rebuilt, or null if no row matches. The caller
     * can treat a non-null result as "stored", and only the first row the cursor returns is used.
     */
    @Override
    public GameItem isFavouriteGame(final int id) {
        final String _sql = "SELECT * FROM games_table WHERE id = ?";
        // The query is taken from a pool with room for one argument and must be released in the
        // finally block below. The id is bound at index 1, matching the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up by name once, before rows are read. If a column is
            // missing, an exception is thrown here, and the finally block still closes the cursor
            // and releases the query.
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
            final int _cursorIndexOfThemes = CursorUtil.getColumnIndexOrThrow(_cursor, "themes");
            final int _cursorIndexOfIcons = CursorUtil.getColumnIndexOrThrow(_cursor, "icons");
            final int _cursorIndexOfBackgrounds = CursorUtil.getColumnIndexOrThrow(_cursor, "backgrounds");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfServerGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverGameId");
            final int _cursorIndexOfExtearnalGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "extearnalGameId");
            final int _cursorIndexOfFrontGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "frontGameId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfShowAsProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "showAsProvider");
            final int _cursorIndexOfProviderTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "providerTitle");
            final int _cursorIndexOfHasAgeRestriction = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgeRestriction");
            final int _cursorIndexOfIcon1 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon1");
            final int _cursorIndexOfIcon2 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon2");
            final int _cursorIndexOfIcon3 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon3");
            final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
            final int _cursorIndexOfGameSkinId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameSkinId");
            final int _cursorIndexOfCats = CursorUtil.getColumnIndexOrThrow(_cursor, "cats");
            final int _cursorIndexOfFeats = CursorUtil.getColumnIndexOrThrow(_cursor, "feats");
            final int _cursorIndexOfThms = CursorUtil.getColumnIndexOrThrow(_cursor, "thms");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
            final int _cursorIndexOfRealMode = CursorUtil.getColumnIndexOrThrow(_cursor, "realMode");
            final int _cursorIndexOfFunMode = CursorUtil.getColumnIndexOrThrow(_cursor, "funMode");
            final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
            final GameItem _result;
            if (_cursor.moveToFirst()) {
                final Types _tmpTypes;
                // A Types object is built whenever at least one of the three mode columns is not
                // NULL. For example, realMode 1 with funMode and viewMode NULL still produces a
                // Types, read from all three columns. Only when all three are NULL is Types set to
                // null, which mirrors the three NULLs the bind code writes for a null Types.
                if (!(_cursor.isNull(_cursorIndexOfRealMode) && _cursor.isNull(_cursorIndexOfFunMode) && _cursor.isNull(_cursorIndexOfViewMode))) {
                    _tmpTypes = new Types();
                    _tmpTypes.setRealMode(_cursor.getInt(_cursorIndexOfRealMode));
                    _tmpTypes.setFunMode(_cursor.getInt(_cursorIndexOfFunMode));
                    _tmpTypes.setViewMode(_cursor.getInt(_cursorIndexOfViewMode));
                } else {
                    _tmpTypes = null;
                }
                // The item is created only after Types is decided, and Types is attached last,
                // after every column has been copied.
                _result = new GameItem();
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCategories);
                // Text columns are passed to the converter's inverse methods (toList, toObject,
                // toCat), matching the fromList, fromObject and fromCat calls in the insert
                // binding.
                _result.setCategories(__gameItemConverter.toList(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfFeatures);
                _result.setFeatures(__gameItemConverter.toObject(_tmp_1));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfThemes);
                _result.setThemes(__gameItemConverter.toObject(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfIcons);
                _result.setIcons(__gameItemConverter.toObject(_tmp_3));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfBackgrounds);
                _result.setBackgrounds(__gameItemConverter.toObject(_tmp_4));
                final int _tmpId;
                // id and hasAgeRestriction are read as int, while sequence below is read as long.
                // This matches the setter types used here.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpServerGameId;
                _tmpServerGameId = _cursor.getString(_cursorIndexOfServerGameId);
                _result.setServerGameId(_tmpServerGameId);
                final String _tmpExtearnalGameId;
                _tmpExtearnalGameId = _cursor.getString(_cursorIndexOfExtearnalGameId);
                _result.setExtearnalGameId(_tmpExtearnalGameId);
                final String _tmpFrontGameId;
                _tmpFrontGameId = _cursor.getString(_cursorIndexOfFrontGameId);
                _result.setFrontGameId(_tmpFrontGameId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpRatio;
                _tmpRatio = _cursor.getString(_cursorIndexOfRatio);
                _result.setRatio(_tmpRatio);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _result.setProvider(_tmpProvider);
                final String _tmpShowAsProvider;
                _tmpShowAsProvider = _cursor.getString(_cursorIndexOfShowAsProvider);
                _result.setShowAsProvider(_tmpShowAsProvider);
                final String _tmpProviderTitle;
                _tmpProviderTitle = _cursor.getString(_cursorIndexOfProviderTitle);
                _result.setProviderTitle(_tmpProviderTitle);
                final int _tmpHasAgeRestriction;
                _tmpHasAgeRestriction = _cursor.getInt(_cursorIndexOfHasAgeRestriction);
                _result.setHasAgeRestriction(_tmpHasAgeRestriction);
                final String _tmpIcon1;
                _tmpIcon1 = _cursor.getString(_cursorIndexOfIcon1);
                _result.setIcon1(_tmpIcon1);
                final String _tmpIcon2;
                _tmpIcon2 = _cursor.getString(_cursorIndexOfIcon2);
                _result.setIcon2(_tmpIcon2);
                final String _tmpIcon3;
                _tmpIcon3 = _cursor.getString(_cursorIndexOfIcon3);
                _result.setIcon3(_tmpIcon3);
                final String _tmpBackground;
                _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
                _result.setBackground(_tmpBackground);
                final String _tmpGameSkinId;
                _tmpGameSkinId = _cursor.getString(_cursorIndexOfGameSkinId);
                _result.setGameSkinId(_tmpGameSkinId);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfCats);
                // cats is read back with toCat, the inverse of the fromCat used when binding
                // column 22.
                _result.setCats(__gameItemConverter.toCat(_tmp_5));
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfFeats);
                _result.setFeats(__gameItemConverter.toObject(_tmp_6));
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfThms);
                _result.setThms(__gameItemConverter.toObject(_tmp_7));
                final String _tmpActive;
                _tmpActive = _cursor.getString(_cursorIndexOfActive);
                _result.setActive(_tmpActive);
                final String _tmpWidth;
                _tmpWidth = _cursor.getString(_cursorIndexOfWidth);
                _result.setWidth(_tmpWidth);
                final String _tmpHeight;
                _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
                _result.setHeight(_tmpHeight);
                final long _tmpSequence;
                _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
                _result.setSequence(_tmpSequence);
                _result.setTypes(_tmpTypes);
            } else {
                // No row for this id gives null, not an empty GameItem.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every stored game in ascending sequence order. An empty table gives an empty list,
     * never null.
     */
    @Override
    public List<GameItem> getAllGames() {
        // SQL does not fix the relative order of rows that share the same sequence value.
        final String _sql = "SELECT * from games_table order by sequence";
        // No arguments are bound, so the pooled query is acquired with an argument count of zero.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
            final int _cursorIndexOfThemes = CursorUtil.getColumnIndexOrThrow(_cursor, "themes");
            final int _cursorIndexOfIcons = CursorUtil.getColumnIndexOrThrow(_cursor, "icons");
            final int _cursorIndexOfBackgrounds = CursorUtil.getColumnIndexOrThrow(_cursor, "backgrounds");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfServerGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverGameId");
            final int _cursorIndexOfExtearnalGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "extearnalGameId");
            final int _cursorIndexOfFrontGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "frontGameId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfShowAsProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "showAsProvider");
            final int _cursorIndexOfProviderTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "providerTitle");
            final int _cursorIndexOfHasAgeRestriction = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgeRestriction");
            final int _cursorIndexOfIcon1 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon1");
            final int _cursorIndexOfIcon2 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon2");
            final int _cursorIndexOfIcon3 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon3");
            final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
            final int _cursorIndexOfGameSkinId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameSkinId");
            final int _cursorIndexOfCats = CursorUtil.getColumnIndexOrThrow(_cursor, "cats");
            final int _cursorIndexOfFeats = CursorUtil.getColumnIndexOrThrow(_cursor, "feats");
            final int _cursorIndexOfThms = CursorUtil.getColumnIndexOrThrow(_cursor, "thms");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
            final int _cursorIndexOfRealMode = CursorUtil.getColumnIndexOrThrow(_cursor, "realMode");
            final int _cursorIndexOfFunMode = CursorUtil.getColumnIndexOrThrow(_cursor, "funMode");
            final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
            // The list is sized from the cursor's row count, so appending rows does not force it
            // to grow.
            final List<GameItem> _result = new ArrayList<GameItem>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row once and
            // stops after the last.
            while (_cursor.moveToNext()) {
                final GameItem _item;
                final Types _tmpTypes;
                // Applies the same all-three-NULL rule as isFavouriteGame, row by row. Each game
                // gets its own Types or null, decided only from that row's mode columns.
                if (!(_cursor.isNull(_cursorIndexOfRealMode) && _cursor.isNull(_cursorIndexOfFunMode) && _cursor.isNull(_cursorIndexOfViewMode))) {
                    _tmpTypes = new Types();
                    _tmpTypes.setRealMode(_cursor.getInt(_cursorIndexOfRealMode));
                    _tmpTypes.setFunMode(_cursor.getInt(_cursorIndexOfFunMode));
                    _tmpTypes.setViewMode(_cursor.getInt(_cursorIndexOfViewMode));
                } else {
                    _tmpTypes = null;
                }
                // Each row gets a new GameItem, filled with the same column-to-setter mapping as
                // the single-game lookup. A change to one mapping must be made in both places.
                _item = new GameItem();
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCategories);
                _item.setCategories(__gameItemConverter.toList(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfFeatures);
                _item.setFeatures(__gameItemConverter.toObject(_tmp_1));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfThemes);
                _item.setThemes(__gameItemConverter.toObject(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfIcons);
                _item.setIcons(__gameItemConverter.toObject(_tmp_3));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfBackgrounds);
                _item.setBackgrounds(__gameItemConverter.toObject(_tmp_4));
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpServerGameId;
                _tmpServerGameId = _cursor.getString(_cursorIndexOfServerGameId);
                _item.setServerGameId(_tmpServerGameId);
                final String _tmpExtearnalGameId;
                _tmpExtearnalGameId = _cursor.getString(_cursorIndexOfExtearnalGameId);
                _item.setExtearnalGameId(_tmpExtearnalGameId);
                final String _tmpFrontGameId;
                _tmpFrontGameId = _cursor.getString(_cursorIndexOfFrontGameId);
                _item.setFrontGameId(_tmpFrontGameId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpRatio;
                _tmpRatio = _cursor.getString(_cursorIndexOfRatio);
                _item.setRatio(_tmpRatio);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item.setProvider(_tmpProvider);
                final String _tmpShowAsProvider;
                _tmpShowAsProvider = _cursor.getString(_cursorIndexOfShowAsProvider);
                _item.setShowAsProvider(_tmpShowAsProvider);
                final String _tmpProviderTitle;
                _tmpProviderTitle = _cursor.getString(_cursorIndexOfProviderTitle);
                _item.setProviderTitle(_tmpProviderTitle);
                final int _tmpHasAgeRestriction;
                _tmpHasAgeRestriction = _cursor.getInt(_cursorIndexOfHasAgeRestriction);
                _item.setHasAgeRestriction(_tmpHasAgeRestriction);
                final String _tmpIcon1;
                _tmpIcon1 = _cursor.getString(_cursorIndexOfIcon1);
                _item.setIcon1(_tmpIcon1);
                final String _tmpIcon2;
                _tmpIcon2 = _cursor.getString(_cursorIndexOfIcon2);
                _item.setIcon2(_tmpIcon2);
                final String _tmpIcon3;
                _tmpIcon3 = _cursor.getString(_cursorIndexOfIcon3);
                _item.setIcon3(_tmpIcon3);
                final String _tmpBackground;
                _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
                _item.setBackground(_tmpBackground);
                final String _tmpGameSkinId;
                _tmpGameSkinId = _cursor.getString(_cursorIndexOfGameSkinId);
                _item.setGameSkinId(_tmpGameSkinId);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfCats);
                _item.setCats(__gameItemConverter.toCat(_tmp_5));
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfFeats);
                _item.setFeats(__gameItemConverter.toObject(_tmp_6));
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfThms);
                _item.setThms(__gameItemConverter.toObject(_tmp_7));
                final String _tmpActive;
                _tmpActive = _cursor.getString(_cursorIndexOfActive);
                _item.setActive(_tmpActive);
                final String _tmpWidth;
                _tmpWidth = _cursor.getString(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final String _tmpHeight;
                _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSequence;
                _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
                _item.setSequence(_tmpSequence);
                _item.setTypes(_tmpTypes);
                // The item is added only after every field, including Types, has been set.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and pooled query are freed whether the loop finishes or a mapping call
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one tournament by id and returns it, or null if none is stored. Only the first
     * matching row is used.
     */
    @Override
    public ResultItem isFavouriteTournament(final int id) {
        final String _sql = "SELECT * FROM tournament_table WHERE id = ?";
        // A pooled query with one argument slot, released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // The six tournament columns are looked up by name. If one is missing, an exception is
            // thrown before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRegistrationAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationAmount");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfPrizeFund = CursorUtil.getColumnIndexOrThrow(_cursor, "prizeFund");
            final ResultItem _result;
            if (_cursor.moveToFirst()) {
                _result = new ResultItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final double _tmpRegistrationAmount;
                // registrationAmount and prizeFund are read with getDouble, matching the
                // bindDouble calls in the insertion adapter.
                _tmpRegistrationAmount = _cursor.getDouble(_cursorIndexOfRegistrationAmount);
                _result.setRegistrationAmount(_tmpRegistrationAmount);
                final String _tmpEndDate;
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
                _result.setEndDate(_tmpEndDate);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpStartDate;
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                _result.setStartDate(_tmpStartDate);
                final double _tmpPrizeFund;
                _tmpPrizeFund = _cursor.getDouble(_cursorIndexOfPrizeFund);
                _result.setPrizeFund(_tmpPrizeFund);
            } else {
                // A missing tournament gives null rather than a default ResultItem.
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs on every path, so the pooled query is always returned.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every stored tournament as a new list. An empty table gives an empty list.
     */
    @Override
    public List<ResultItem> getAllTournaments() {
        // There is no ORDER BY, so SQL does not guarantee the order of the rows. Callers that need
        // a fixed order must sort the list themselves.
        final String _sql = "SELECT * from tournament_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRegistrationAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationAmount");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfPrizeFund = CursorUtil.getColumnIndexOrThrow(_cursor, "prizeFund");
            // The list is sized from the cursor's row count before the rows are walked.
            final List<ResultItem> _result = new ArrayList<ResultItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ResultItem _item;
                // Each row is copied into a new ResultItem with the same column-to-setter mapping
                // as isFavouriteTournament.
                _item = new ResultItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final double _tmpRegistrationAmount;
                _tmpRegistrationAmount = _cursor.getDouble(_cursorIndexOfRegistrationAmount);
                _item.setRegistrationAmount(_tmpRegistrationAmount);
                final String _tmpEndDate;
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
                _item.setEndDate(_tmpEndDate);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpStartDate;
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                _item.setStartDate(_tmpStartDate);
                final double _tmpPrizeFund;
                _tmpPrizeFund = _cursor.getDouble(_cursorIndexOfPrizeFund);
                _item.setPrizeFund(_tmpPrizeFund);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if building an item throws.
            _cursor.close();
            _statement.release();
        }
    }
}
