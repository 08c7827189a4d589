/*
 * Stores and reads per-user document highlight flags in DOCUMENT_HIGHLIGHT_TABLE through Room.
 * Writes go through one of two insertion adapters built in the constructor. Both bind the same
 * three columns and differ only in whether a conflicting row is kept or overwritten, and each
 * write runs in its own transaction on the shared RoomDatabase. Reads bind a userId filter and map
 * every cursor row back into a DocumentHighlightData, either once as a Single or repeatedly as a
 * Flowable that re-queries when the table changes.
 */
package com.dratavo.signnownew.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratavo.signnownew.document_highlight.DocumentHighlightData;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for DOCUMENT_HIGHLIGHT_TABLE; each row maps to one DocumentHighlightData of documentId,
 * isUnHighlighted and userId.
 */
public final class DocumentHighlightDao_Impl implements DocumentHighlightDao {
    /**
     * Shared database handle; every adapter, compiled statement and query here runs against it,
     * and it owns the transactions opened by the write methods.
     */
    private final RoomDatabase database;

    /**
     * Used by saveItems: with INSERT OR IGNORE, an incoming row that violates a uniqueness
     * constraint is dropped and the stored row stays unchanged.
     */
    private final EntityInsertionAdapter<DocumentHighlightData> insertionAdapter;

    /**
     * Used by replaceItems: with INSERT OR REPLACE, a conflicting stored row is deleted and the
     * incoming values are written in its place.
     */
    private final EntityInsertionAdapter<DocumentHighlightData> replacementAdapter;

    public DocumentHighlightDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DocumentHighlightData>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `DOCUMENT_HIGHLIGHT_TABLE`(`documentId`,`isUnHighlighted`,`userId`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocumentHighlightData value) {
                // Placeholders are 1-based and follow the column order in createQuery: documentId,
                // isUnHighlighted, userId; null strings are bound as SQL NULL instead of being
                // passed to bindString.
                if (value.getDocumentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDocumentId());
                }
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1
                // and false 0; the read paths turn any non-zero value back into true.
                _tmp = value.isUnHighlighted() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
            }
        };
        this.replacementAdapter = new EntityInsertionAdapter<DocumentHighlightData>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `DOCUMENT_HIGHLIGHT_TABLE`(`documentId`,`isUnHighlighted`,`userId`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocumentHighlightData value) {
                // Binding matches the ignore adapter exactly, so both adapters write the same
                // column layout and the read paths decode rows from either.
                if (value.getDocumentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDocumentId());
                }
                final int _tmp;
                _tmp = value.isUnHighlighted() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
            }
        };
    }

    @Override
    public void replaceItems(List<DocumentHighlightData> items) {
        // Runs synchronously on the caller's thread; Room rejects the call if a suspending
        // transaction is active on it.
        database.assertNotSuspendingTransaction();
        // The whole list is written in one transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every item written so
        // far.
        database.beginTransaction();
        try {
            replacementAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void saveItems(List<DocumentHighlightData> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same transaction shape as replaceItems, but existing rows win over incoming ones.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Flowable<List<DocumentHighlightData>> observeItems(String userId) {
        // The pooled statement is acquired and bound once here, then reused on every re-query; it
        // goes back to the pool only when the Callable is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DOCUMENT_HIGHLIGHT_TABLE WHERE userId == ?", 1);
        int _argIndex = 1;
        // With a null userId the filter becomes userId == NULL, which is never true in SQL, so the
        // result is an empty list, not the rows that have no user.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // false runs the query outside a transaction; the table name array tells Room's
        // invalidation tracker which table changes should rerun the Callable and emit a fresh
        // list.
        return RxRoom.createFlowable(database, false, new String[] {"DOCUMENT_HIGHLIGHT_TABLE"}, new Callable<List<DocumentHighlightData>>() {
            @Override
            public List<DocumentHighlightData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // Column indices are looked up by name on each run, so the column order of
                    // SELECT * does not matter; a missing column throws.
                    final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
                    final int _cursorIndexOfIsUnHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnHighlighted");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    // The list is presized to the row count; an empty result gives an empty list,
                    // never null.
                    final List<DocumentHighlightData> _result = new ArrayList<DocumentHighlightData>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DocumentHighlightData _item;
                        final String _tmpDocumentId;
                        _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
                        final boolean _tmpIsUnHighlighted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUnHighlighted);
                        _tmpIsUnHighlighted = _tmp != 0;
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _item = new DocumentHighlightData(_tmpDocumentId,_tmpIsUnHighlighted,_tmpUserId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when mapping throws, so repeated
                    // Flowable emissions do not leave cursors open.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Release is tied to garbage collection of the Callable because the Flowable may
                // call it many times with the same bound statement.
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<DocumentHighlightData>> loadItems(String userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DOCUMENT_HIGHLIGHT_TABLE WHERE userId == ?", 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Nothing touches the database until the Single is subscribed; each subscription runs the
        // query once on the subscribing thread.
        return Single.fromCallable(new Callable<List<DocumentHighlightData>>() {
            @Override
            public List<DocumentHighlightData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
                    final int _cursorIndexOfIsUnHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnHighlighted");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final List<DocumentHighlightData> _result = new ArrayList<DocumentHighlightData>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DocumentHighlightData _item;
                        final String _tmpDocumentId;
                        _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
                        final boolean _tmpIsUnHighlighted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUnHighlighted);
                        _tmpIsUnHighlighted = _tmp != 0;
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _item = new DocumentHighlightData(_tmpDocumentId,_tmpIsUnHighlighted,_tmpUserId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteItems(List<String> excludedItemIds, String userId) {
        database.assertNotSuspendingTransaction();
        // The SQL is built per call because the IN list needs one placeholder per id; for ids [a,
        // b] and user u the text ends userId == ? AND documentId IN (?,?), with u bound at 1, a at
        // 2 and b at 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM DOCUMENT_HIGHLIGHT_TABLE WHERE userId == ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND documentId IN (");
        // A null list throws here; an empty list produces IN (), which SQLite accepts and which
        // matches no rows, so nothing is deleted.
        final int _inputSize = excludedItemIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        // Index 1 holds userId, so list items start at 2 and advance in list order to stay aligned
        // with the placeholders appended above.
        _argIndex = 2;
        for (String _item : excludedItemIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Compiling and binding happen before the transaction; only the delete runs inside it, and
        // a throw skips setTransactionSuccessful so no row is removed.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
