/*
 * Stores and reads signature rows of one SQLite table through the Room runtime. Queries are bound
 * into a RoomSQLiteQuery. _rowsCount runs its query at once, while the other reads wrap theirs in
 * an RxJava Single that runs the query each time it is subscribed. Writes run inside a database
 * transaction. Inserts and updates go through the entity adapters. Fixed-shape writes reuse a
 * SharedSQLiteStatement field that is acquired, bound, executed and released per call, and
 * deleteSignatures compiles its own statement for a variable-length id list. bindModel and
 * readModels share one column layout and store booleans as 1 or 0.
 */
package com.dratavo.signnownew.data.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratavo.signnownew.data.entity.MultisignatureModel;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for the `multisignature` table. The default methods of MultisignatureDao run
 * through MultisignatureDao.DefaultImpls, as Room does for Kotlin interfaces.
 */
public final class MultisignatureDao_Impl implements MultisignatureDao {
    /**
     * Owns every transaction, compiled statement and query cursor used below.
     */
    private final RoomDatabase database;

    /**
     * Conflicts on a unique key replace the existing row instead of failing, so inserting a model
     * whose id is already stored overwrites it.
     */
    private final EntityInsertionAdapter<MultisignatureModel> insertionAdapter;

    /**
     * UPDATE OR ABORT makes a constraint conflict abort the statement instead of replacing a row.
     */
    private final EntityDeletionOrUpdateAdapter<MultisignatureModel> updateAdapter;

    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands the compiled statement out per
     * call; it must be released after each use so the next acquire can reuse it.
     */
    private final SharedSQLiteStatement clearDataStatement;

    private final SharedSQLiteStatement deleteSignatureStatement;

    /**
     * Matches on both the initials flag and id, so an id stored under the other kind is left
     * unchanged.
     */
    private final SharedSQLiteStatement updateSignatureDataStatement;

    /**
     * Touches every row of one user and kind at once, with no filter on id or is_temporary.
     */
    private final SharedSQLiteStatement updateAllDefaultsStatement;

    private final SharedSQLiteStatement updateSignatureDefaultStatement;

    /**
     * Changes only the id column; all other columns keep their values.
     */
    private final SharedSQLiteStatement updateSignatureIdStatement;

    /**
     * Filters on is_temporary equality, so rows where the column is NULL match neither 0 nor 1.
     */
    private final SharedSQLiteStatement deleteAllTempSignaturesStatement;

    public MultisignatureDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MultisignatureModel>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 9 follow this column list, which is the order bindModel binds
                // them in.
                return "INSERT OR REPLACE INTO `multisignature`(`id`,`user_id`,`initials`,`width`,`height`,`data`,`is_default`,`is_temporary`,`created_timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MultisignatureModel value) {
                bindModel(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MultisignatureModel>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 9 are the SET values from bindModel; placeholder 10 is the
                // WHERE key bound just below.
                return "UPDATE OR ABORT `multisignature` SET `id` = ?,`user_id` = ?,`initials` = ?,`width` = ?,`height` = ?,`data` = ?,`is_default` = ?,`is_temporary` = ?,`created_timestamp` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MultisignatureModel value) {
                bindModel(stmt, value);
                // Both the SET id and the WHERE id come from the same getId(), so this adapter
                // never changes a row's id; that is done through updateSignatureIdStatement.
                if (value.getId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getId());
                }
            }
        };
        this.clearDataStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM multisignature WHERE user_id = ? AND initials = ?";
            }
        };
        this.deleteSignatureStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM multisignature WHERE id = ?";
            }
        };
        this.updateSignatureDataStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE multisignature SET data = ? WHERE initials = ? AND id = ?";
            }
        };
        this.updateAllDefaultsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE multisignature SET is_default = ? WHERE initials = ? AND user_id = ?";
            }
        };
        this.updateSignatureDefaultStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE multisignature SET is_default = ? WHERE initials = ? AND id = ?";
            }
        };
        this.updateSignatureIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE multisignature SET id = ? WHERE id = ?";
            }
        };
        this.deleteAllTempSignaturesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM multisignature WHERE user_id = ? AND is_temporary = ?";
            }
        };
    }

    // Binds the nine columns in the order of the INSERT column list.
    private static void bindModel(SupportSQLiteStatement stmt, MultisignatureModel value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getUserId());
        }
        // The non-null booleans initials and is_default are stored as 1 or 0, which readModels
        // turns back into booleans with != 0.
        stmt.bindLong(3, value.getInitials() ? 1 : 0);
        // width and height are ints widened to the long that bindLong takes.
        stmt.bindLong(4, value.getWidth());
        stmt.bindLong(5, value.getHeight());
        if (value.getData() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getData());
        }
        stmt.bindLong(7, value.isDefault() ? 1 : 0);
        // is_temporary is nullable, so it has three states: NULL, 0 and 1.
        if (value.isTemp() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, value.isTemp() ? 1 : 0);
        }
        stmt.bindLong(9, value.getCreated());
    }

    /**
     * Null-safe bind shared by the shared-statement methods below; it does the same as the inline
     * null checks in the query methods.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Columns are looked up by name, so the column order of SELECT * does not matter, but a
     * missing column throws before any row is read. The cursor is left open for the caller to
     * close.
     */
    private static List<MultisignatureModel> readModels(Cursor cursor) {
        final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
        final int initialsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "initials");
        final int widthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "width");
        final int heightColumn = CursorUtil.getColumnIndexOrThrow(cursor, "height");
        final int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        final int isDefaultColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_default");
        final int isTempColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_temporary");
        final int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_timestamp");
        // getCount only pre-sizes the list; the loop below is what fills it.
        final List<MultisignatureModel> result = new ArrayList<MultisignatureModel>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Boolean isTemp;
            // NULL stays a null Boolean, and any nonzero int reads as true, so a stored 2 would
            // also come back true.
            if (cursor.isNull(isTempColumn)) {
                isTemp = null;
            } else {
                isTemp = cursor.getInt(isTempColumn) != 0;
            }
            result.add(new MultisignatureModel(
                    cursor.getString(idColumn),
                    cursor.getString(userIdColumn),
                    cursor.getInt(initialsColumn) != 0,
                    cursor.getInt(widthColumn),
                    cursor.getInt(heightColumn),
                    cursor.getString(dataColumn),
                    cursor.getInt(isDefaultColumn) != 0,
                    isTemp,
                    cursor.getLong(createdColumn)));
        }
        return result;
    }

    // A Single of one row fails with EmptyResultSetException when no row matches, as in Room.
    private Single<MultisignatureModel> singleModel(final RoomSQLiteQuery statement) {
        return Single.fromCallable(new Callable<MultisignatureModel>() {
            @Override
            public MultisignatureModel call() throws Exception {
                // The callable runs again on each subscription, so every subscriber gets a fresh
                // query against the current table.
                final Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    final List<MultisignatureModel> rows = readModels(cursor);
                    if (rows.isEmpty()) {
                        throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
                    }
                    // With no ORDER BY, SQLite decides which row comes first when several rows
                    // match. For example, if two rows both have is_default = 1,
                    // getDefaultSignature returns only one of them.
                    return rows.get(0);
                } finally {
                    cursor.close();
                }
            }

            // The query is released only when the callable is garbage collected. Until then it
            // stays bound, so repeated subscriptions can run it.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Expects stmt to be already acquired from shared and bound. If execution throws,
     * endTransaction runs without setTransactionSuccessful and the change is rolled back.
     */
    private void executeShared(SharedSQLiteStatement shared, SupportSQLiteStatement stmt) {
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in finally so the compiled statement goes back to its owner even after a
            // failure.
            shared.release(stmt);
        }
    }

    @Override
    public int _rowsCount(boolean isInitials, boolean isTemp, String userId) {
        // The is_temporary = ? test only matches 0 or 1, so rows whose is_temporary is NULL are
        // counted by neither flag value.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM multisignature WHERE initials = ? AND is_temporary = ? AND user_id = ?", 3);
        statement.bindLong(1, isInitials ? 1 : 0);
        statement.bindLong(2, isTemp ? 1 : 0);
        if (userId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, userId);
        }
        // Unlike the Single-returning reads, this runs synchronously on the caller's thread.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false);
        try {
            // COUNT(*) yields exactly one row; the 0 fallback only covers a cursor with no rows.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public Single<List<MultisignatureModel>> getSignatures(String userId, int page, int perPage, boolean isInitials, boolean isTemp) {
        // Pages count from zero: page n starts after n * perPage rows, newest first.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM multisignature WHERE user_id = ? AND initials = ? AND is_temporary = ? ORDER BY created_timestamp DESC LIMIT ? OFFSET ?", 5);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        statement.bindLong(2, isInitials ? 1 : 0);
        statement.bindLong(3, isTemp ? 1 : 0);
        statement.bindLong(4, perPage);
        // The cast to long keeps page times perPage from overflowing int. For example, page 2 with
        // perPage 20 binds OFFSET 40 and LIMIT 20, giving the 41st to 60th newest rows.
        statement.bindLong(5, (long) page * perPage);
        return Single.fromCallable(new Callable<List<MultisignatureModel>>() {
            @Override
            public List<MultisignatureModel> call() throws Exception {
                final Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    // No match gives an empty list rather than an error, unlike the single-row
                    // queries that go through singleModel.
                    return readModels(cursor);
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Single<MultisignatureModel> getSignature(String userId, String signatureId, boolean isInitials) {
        // All three conditions must hold, so an existing id stored under the other initials flag
        // or another user fails with EmptyResultSetException.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM multisignature WHERE user_id = ? AND id = ? AND initials = ?", 3);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        if (signatureId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, signatureId);
        }
        statement.bindLong(3, isInitials ? 1 : 0);
        return singleModel(statement);
    }

    @Override
    public Single<MultisignatureModel> getDefaultSignature(String userId, boolean isInitials) {
        // The default flag is fixed to 1 in the SQL, so only the user and kind are bound.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM multisignature WHERE user_id = ? AND initials = ? AND is_default = 1", 2);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        statement.bindLong(2, isInitials ? 1 : 0);
        return singleModel(statement);
    }

    @Override
    public Single<MultisignatureModel> getTempSignature(String userId, boolean isInitials, boolean isTemp, String signatureId) {
        // The isTemp flag is matched exactly, so this query never finds a row whose is_temporary
        // is NULL.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM multisignature WHERE user_id = ? AND initials = ? AND is_temporary = ? AND id = ?", 4);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        statement.bindLong(2, isInitials ? 1 : 0);
        statement.bindLong(3, isTemp ? 1 : 0);
        if (signatureId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, signatureId);
        }
        return singleModel(statement);
    }

    @Override
    public Single<Integer> getSignaturesCount(String userId, boolean isInitials) {
        // No is_temporary filter here, so temporary rows, non-temporary rows and rows with NULL
        // are all counted.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM multisignature WHERE user_id = ? AND initials = ?", 2);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        statement.bindLong(2, isInitials ? 1 : 0);
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    return cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public void insertSignature(MultisignatureModel signature) {
        // Passes this so the interface's default body runs against this DAO.
        MultisignatureDao.DefaultImpls.insertSignature(this, signature);
    }

    @Override
    public void _insertSignature(MultisignatureModel signatureModel) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A single row is inserted in its own transaction, and an id conflict replaces the old
            // row.
            insertionAdapter.insert(signatureModel);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertSignatures(List<MultisignatureModel> signatures) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list goes in one transaction, so a failure on any row rolls back the rows
            // already inserted.
            insertionAdapter.insert(signatures);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateSignatures(List<MultisignatureModel> signatures) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each model updates the row with its own id; models whose id matches no row change
            // nothing.
            updateAdapter.handleMultiple(signatures);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteSignatures(List<String> idList, String userId, boolean isInitials) {
        database.assertNotSuspendingTransaction();
        // Only user_id and initials have fixed placeholders; the IN list gets one placeholder per
        // id. For example, two ids build "IN (?,?)" and bind those ids at indexes 3 and 4.
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM multisignature WHERE user_id = ? AND initials = ? AND id IN (");
        StringUtil.appendPlaceholders(builder, idList.size());
        builder.append(")");
        // The statement is compiled on each call because its placeholder count depends on the list
        // size, so it cannot be a shared statement.
        final SupportSQLiteStatement stmt = database.compileStatement(builder.toString());
        bindString(stmt, 1, userId);
        stmt.bindLong(2, isInitials ? 1 : 0);
        // Id placeholders start at index 3, after user_id and initials.
        int argIndex = 3;
        for (String id : idList) {
            bindString(stmt, argIndex, id);
            argIndex++;
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearData(String userId, boolean isInitials) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = clearDataStatement.acquire();
        bindString(stmt, 1, userId);
        stmt.bindLong(2, isInitials ? 1 : 0);
        // Removes every row of the user's chosen kind, temporary or not.
        executeShared(clearDataStatement, stmt);
    }

    @Override
    public void deleteSignature(String id) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteSignatureStatement.acquire();
        bindString(stmt, 1, id);
        executeShared(deleteSignatureStatement, stmt);
    }

    @Override
    public void updateSignatureData(boolean isInitials, String id, String data) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateSignatureDataStatement.acquire();
        // Bind order is data, then initials, then id, which follows the SET clause before the
        // WHERE clause.
        bindString(stmt, 1, data);
        stmt.bindLong(2, isInitials ? 1 : 0);
        bindString(stmt, 3, id);
        executeShared(updateSignatureDataStatement, stmt);
    }

    @Override
    public void setSignatureToDefault(String userId, boolean isInitial, String id) {
        // The interface default decides how the _updateAllDefaults and _updateSignatureDefault
        // calls below are combined.
        MultisignatureDao.DefaultImpls.setSignatureToDefault(this, userId, isInitial, id);
    }

    @Override
    public void _updateAllDefaults(String userId, boolean isInitial, boolean isDefault) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateAllDefaultsStatement.acquire();
        // The isDefault value is applied to every matching row, for example to clear the flag on
        // all of a user's signatures of one kind.
        stmt.bindLong(1, isDefault ? 1 : 0);
        stmt.bindLong(2, isInitial ? 1 : 0);
        stmt.bindString(3, userId);
        executeShared(updateAllDefaultsStatement, stmt);
    }

    @Override
    public void _updateSignatureDefault(boolean isInitials, String id, boolean isDefault) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateSignatureDefaultStatement.acquire();
        stmt.bindLong(1, isDefault ? 1 : 0);
        stmt.bindLong(2, isInitials ? 1 : 0);
        // Changes only the row with this id and kind; it does not reset the flag on any other row.
        bindString(stmt, 3, id);
        executeShared(updateSignatureDefaultStatement, stmt);
    }

    @Override
    public void updateSignatureId(String dbId, String webId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateSignatureIdStatement.acquire();
        // The new id webId fills the SET placeholder, and the current id dbId fills the WHERE
        // placeholder; swapping them would look up the new id, match no row and change nothing.
        bindString(stmt, 1, webId);
        bindString(stmt, 2, dbId);
        executeShared(updateSignatureIdStatement, stmt);
    }

    @Override
    public void syncDataFromWeb(MultisignatureDao.SyncSignatureData syncData) {
        // Hands the whole sync payload to the interface default, which runs it through this DAO.
        MultisignatureDao.DefaultImpls.syncDataFromWeb(this, syncData);
    }

    @Override
    public void deleteAllTempSignatures(String userId, boolean isTemp) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteAllTempSignaturesStatement.acquire();
        bindString(stmt, 1, userId);
        // Passing false deletes the user's non-temporary rows rather than nothing, and rows with
        // NULL is_temporary survive either call.
        stmt.bindLong(2, isTemp ? 1 : 0);
        executeShared(deleteAllTempSignaturesStatement, stmt);
    }
}
