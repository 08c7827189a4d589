/*
 * Maps LocalDocumentTools and LocalDocumentFields entities to and from rows of two SQLite tables
 * through Room. Writes run synchronously on the calling thread, through insertion, deletion and
 * update adapters or pooled shared statements that the constructor builds once and each method
 * acquires as it needs them. Reads bind their arguments when called and return a Single that runs
 * the SELECT and maps the cursor rows into a new list only on subscription. The two list deletes
 * assemble their SQL per call so that the IN clause gets one placeholder per document id.
 */
package com.dratavo.signnownew.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratavo.signnownew.data.entity.LocalDocumentFields;
import com.dratavo.signnownew.data.entity.LocalDocumentTools;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over two tables, local_docs_tools and local_docs_fields, whose rows are keyed in the
 * SQL below by doc_id, folder_id and user_id together with saved_state. Every write runs in its
 * own transaction and asserts it is not inside a suspending transaction.
 */
public final class LocalDocumentChangesDao_Impl extends LocalDocumentChangesDao {
  /**
   * Supplies every method with its transactions, compiled statements and read cursors; all
   * adapters and shared statements below are bound to this same database.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertTools.
   */
  private final EntityInsertionAdapter<LocalDocumentTools> __insertionAdapterOfLocalDocumentTools;

  /**
   * Used only by insertFields, which the Kotlin insertFieldsSync wrapper reaches.
   */
  private final EntityInsertionAdapter<LocalDocumentFields> __insertionAdapterOfLocalDocumentFields;

  /**
   * Used only by deleteTools.
   */
  private final EntityDeletionOrUpdateAdapter<LocalDocumentTools> __deletionAdapterOfLocalDocumentTools;

  /**
   * Used only by deleteFields, which the Kotlin removeFields wrapper reaches.
   */
  private final EntityDeletionOrUpdateAdapter<LocalDocumentFields> __deletionAdapterOfLocalDocumentFields;

  /**
   * Used only by updateFields; no other method here issues an UPDATE against the fields table.
   */
  private final EntityDeletionOrUpdateAdapter<LocalDocumentFields> __updateAdapterOfLocalDocumentFields;

  /**
   * Used by deleteToolsByUser, reached from the Kotlin removeAllTools.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteToolsByUser;

  /**
   * Used by deleteToolsBySavedState, which the Kotlin removeUnstoredToolsChanges calls with false.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteToolsByIdsAndSavedState;

  /**
   * Used by deleteToolsByIds, reached from the Kotlin removeToolsByDocumentIds.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteToolsByIds;

  /**
   * Used by deleteFieldsByUser, reached from the Kotlin removeAllFields.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFieldsByUser;

  /**
   * Used by deleteFieldsBySavedState, which the Kotlin removeUnstoredChanges calls with false.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFieldsByIdsAndSavedState;

  /**
   * Used by deleteFieldsByIds, reached from the Kotlin deleteFieldsByDocumentIds.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFieldsByIds;

  /**
   * The constructor only builds objects; each SQL string is compiled later, on the first acquire
   * of its adapter or statement, so a mistake in one of these strings surfaces at first use rather
   * than here.
   */
  public LocalDocumentChangesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row clashing on the table's key replaces the old row instead of
    // failing, so inserting the same document twice keeps only the latest values.
    this.__insertionAdapterOfLocalDocumentTools = new EntityInsertionAdapter<LocalDocumentTools>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_docs_tools`(`doc_id`,`folder_id`,`user_id`,`local_tools`,`timestamp`,`saved_state`) VALUES (?,?,?,?,?,?)";
      }

      // Bind order must match the column list in createQuery: doc_id 1, folder_id 2, user_id 3,
      // local_tools 4, timestamp 5, saved_state 6.
      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDocumentTools value) {
        // A null id is stored as SQL NULL; lookups that compare that column with `=` never match
        // the row again, though queries that filter only on other columns, such as getFolderTools
        // or the by-user deletes, still reach it.
        if (value.getDocumentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDocumentId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getLocalTools() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalTools());
        }
        stmt.bindLong(5, value.getLastUpdateTimestamp());
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; readers turn any non-zero
        // value back into true.
        _tmp = value.getSavedState() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    // Same replace-on-conflict rule as the tools insert, with has_changes as an extra column at
    // index 6.
    this.__insertionAdapterOfLocalDocumentFields = new EntityInsertionAdapter<LocalDocumentFields>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_docs_fields`(`doc_id`,`folder_id`,`user_id`,`local_fields`,`timestamp`,`has_changes`,`saved_state`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDocumentFields value) {
        // The same null rule as the tools insert applies: a null id becomes SQL NULL, and only
        // queries that ignore that column can reach the row again.
        if (value.getDocumentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDocumentId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getLocalFields() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalFields());
        }
        stmt.bindLong(5, value.getLastUpdateTimestamp());
        final int _tmp;
        // has_changes is stored as 1 or 0, then saved_state follows at index 7.
        _tmp = value.getHasChanges() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getSavedState() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    // Deletes one row matched on all four key columns, so the item's savedState must equal the
    // stored value or nothing is removed.
    this.__deletionAdapterOfLocalDocumentTools = new EntityDeletionOrUpdateAdapter<LocalDocumentTools>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `local_docs_tools` WHERE `doc_id` = ? AND `folder_id` = ? AND `user_id` = ? AND `saved_state` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDocumentTools value) {
        // A null id on the item binds NULL, and `doc_id = NULL` is never true, so such an item
        // deletes nothing, not even a row that was stored with that id null.
        if (value.getDocumentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDocumentId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        // saved_state is part of the WHERE clause; a row saved under the other state survives this
        // delete.
        final int _tmp;
        _tmp = value.getSavedState() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // Matches on doc_id, folder_id, user_id and saved_state; an item whose savedState differs from
    // the stored row deletes nothing.
    this.__deletionAdapterOfLocalDocumentFields = new EntityDeletionOrUpdateAdapter<LocalDocumentFields>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `local_docs_fields` WHERE `doc_id` = ? AND `folder_id` = ? AND `user_id` = ? AND `saved_state` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDocumentFields value) {
        // As with tools, a null key field here makes the delete match no row.
        if (value.getDocumentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDocumentId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        final int _tmp;
        _tmp = value.getSavedState() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // The update adapter for tools is built but never kept.
    new EntityDeletionOrUpdateAdapter<LocalDocumentTools>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `local_docs_tools` SET `doc_id` = ?,`folder_id` = ?,`user_id` = ?,`local_tools` = ?,`timestamp` = ?,`saved_state` = ? WHERE `doc_id` = ? AND `folder_id` = ? AND `user_id` = ? AND `saved_state` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDocumentTools value) {
        if (value.getDocumentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDocumentId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getLocalTools() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalTools());
        }
        stmt.bindLong(5, value.getLastUpdateTimestamp());
        final int _tmp;
        _tmp = value.getSavedState() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getDocumentId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDocumentId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFolderId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserId());
        }
        final int _tmp_1;
        _tmp_1 = value.getSavedState() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    // UPDATE OR ABORT: a constraint clash aborts the statement rather than replacing rows. Indexes
    // 1 to 7 set the new values and 8 to 11 select the old row by the same key.
    this.__updateAdapterOfLocalDocumentFields = new EntityDeletionOrUpdateAdapter<LocalDocumentFields>(__db) {
      @Override
      public String createQuery() {
        // Since the WHERE key equals the SET key, the only columns that change in effect are
        // local_fields, timestamp and has_changes; the four key columns are rewritten with the
        // values they already hold.
        return "UPDATE OR ABORT `local_docs_fields` SET `doc_id` = ?,`folder_id` = ?,`user_id` = ?,`local_fields` = ?,`timestamp` = ?,`has_changes` = ?,`saved_state` = ? WHERE `doc_id` = ? AND `folder_id` = ? AND `user_id` = ? AND `saved_state` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDocumentFields value) {
        if (value.getDocumentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDocumentId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getLocalFields() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalFields());
        }
        stmt.bindLong(5, value.getLastUpdateTimestamp());
        final int _tmp;
        _tmp = value.getHasChanges() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getSavedState() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // The WHERE key is taken from the same item as the SET values, so this can only find a row
        // whose key already equals the item's key; a change of any key column, saved_state
        // included, will match no row.
        if (value.getDocumentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDocumentId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFolderId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserId());
        }
        final int _tmp_2;
        _tmp_2 = value.getSavedState() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
      }
    };
    // Shared statements are compiled once and reused; each acquire must be paired with a release,
    // which the callers do in finally.
    this.__preparedStmtOfDeleteToolsByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the user's tools rows in every folder and document, both saved states included.
        final String _query = "DELETE FROM local_docs_tools WHERE user_id = ?";
        return _query;
      }
    };
    // The double space before AND is harmless to SQLite.
    this.__preparedStmtOfDeleteToolsByIdsAndSavedState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Four binds in order: doc_id, folder_id, user_id, then saved_state as 1 or 0, the order
        // in which deleteToolsBySavedState sets them.
        final String _query = "DELETE FROM local_docs_tools WHERE doc_id = ? AND folder_id = ? AND user_id = ?  AND saved_state = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteToolsByIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three binds and no saved_state test, so the saved and unsaved rows of the document go
        // together.
        final String _query = "DELETE FROM local_docs_tools WHERE doc_id = ? AND folder_id = ? AND user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFieldsByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the user's fields rows in every folder, whatever has_changes or saved_state hold.
        final String _query = "DELETE FROM local_docs_fields WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFieldsByIdsAndSavedState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Through removeUnstoredChanges the flag bound here is false, so that path deletes only
        // the document's saved_state 0 rows.
        final String _query = "DELETE FROM local_docs_fields WHERE doc_id = ? AND folder_id = ? AND user_id = ? AND saved_state = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFieldsByIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_docs_fields WHERE doc_id = ? AND folder_id = ? AND user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteTools(final LocalDocumentTools item) {
    // Room throws here when called from inside a suspending transaction, so this blocking DAO must
    // be used from plain threads.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item's key columns; if no row matches, nothing changes and no error is
      // raised.
      __deletionAdapterOfLocalDocumentTools.handle(item);
      // If handle throws, this line is skipped and endTransaction rolls the delete back; if the
      // caller already holds a transaction, this one nests and commits only with the outer one.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike insertFields, this never adds a row: when no stored row matches the item's key, the
   * update touches nothing and returns without error.
   */
  @Override
  public void updateFields(final LocalDocumentFields item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row is only updated when its stored doc_id, folder_id, user_id and saved_state equal the
      // item's.
      __updateAdapterOfLocalDocumentFields.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Arguments are bound now, but the SELECT runs only when the Single is subscribed, on the
   * subscribing thread, and runs again on every further subscription, so a later subscribe sees
   * rows changed in between.
   */
  @Override
  public Single<List<LocalDocumentFields>> getFields(final String userId,
      final String docId, final String folderId) {
    final String _sql = "SELECT * FROM local_docs_fields WHERE doc_id = ? AND folder_id = ? AND user_id = ?";
    // The 3 is the number of `?` in _sql; a pooled query with at least that many slots is taken
    // here and must be released later.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql , 3);
    int _argIndex = 1;
    // A null id binds SQL NULL, and `doc_id = NULL` is never true in SQLite, so a null docId,
    // folderId or userId makes this query return an empty list rather than rows with null columns.
    if (docId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // fromCallable makes the returned list the success value and turns any exception from the
    // query or cursor into an error signal.
    return Single.fromCallable(new Callable<List<LocalDocumentFields>>() {
      @Override
      public List<LocalDocumentFields> call() throws Exception {
        // The statement was bound before this Callable was built, so every call() runs the same
        // bound arguments; the cursor is closed in finally even if a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // A missing column throws here, before any row is read, so the whole Single fails rather
          // than returning partial rows.
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLocalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "local_fields");
          final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "has_changes");
          final int _cursorIndexOfSavedState = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_state");
          // The list is sized from the cursor count, so an empty match yields an empty list, never
          // null.
          final List<LocalDocumentFields> _result = new ArrayList<LocalDocumentFields>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once; an empty
          // cursor skips it entirely.
          while(_cursor.moveToNext()) {
            final LocalDocumentFields _item;
            final String _tmpDocumentId;
            // getString gives null for a NULL column, so a row stored with a null id comes back
            // with that field null.
            _tmpDocumentId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpLocalFields;
            _tmpLocalFields = _cursor.getString(_cursorIndexOfLocalFields);
            final long _tmpLastUpdateTimestamp;
            _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
            final boolean _tmpHasChanges;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasChanges);
            _tmpHasChanges = _tmp != 0;
            final boolean _tmpSavedState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSavedState);
            _tmpSavedState = _tmp_1 != 0;
            // Each row becomes a new entity; the list keeps the cursor's order, which this SQL
            // leaves unspecified because it has no ORDER BY.
            _item = new LocalDocumentFields(_tmpDocumentId,_tmpFolderId,_tmpUserId,_tmpLocalFields,_tmpLastUpdateTimestamp,_tmpHasChanges,_tmpSavedState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when the garbage collector finalizes this Callable, so
        // it stays bound and can be rerun for as long as the Single is reachable.
        _statement.release();
      }
    });
  }

  /**
   * Same shape as getFields, for the tools table, whose rows carry six columns and no has_changes
   * flag.
   */
  @Override
  public Single<List<LocalDocumentTools>> getTools(final String userId,
      final String docId, final String folderId) {
    final String _sql = "SELECT * FROM local_docs_tools WHERE doc_id = ? AND folder_id = ? AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql , 3);
    int _argIndex = 1;
    if (docId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return Single.fromCallable(new Callable<List<LocalDocumentTools>>() {
      @Override
      public List<LocalDocumentTools> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLocalTools = CursorUtil.getColumnIndexOrThrow(_cursor, "local_tools");
          final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSavedState = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_state");
          final List<LocalDocumentTools> _result = new ArrayList<LocalDocumentTools>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalDocumentTools _item;
            final String _tmpDocumentId;
            _tmpDocumentId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpLocalTools;
            _tmpLocalTools = _cursor.getString(_cursorIndexOfLocalTools);
            final long _tmpLastUpdateTimestamp;
            _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
            final boolean _tmpSavedState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSavedState);
            _tmpSavedState = _tmp != 0;
            // Rows arrive in whatever order SQLite returns them, since this query has no ORDER BY
            // either.
            _item = new LocalDocumentTools(_tmpDocumentId,_tmpFolderId,_tmpUserId,_tmpLocalTools,_tmpLastUpdateTimestamp,_tmpSavedState);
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

  /**
   * Writes immediately on the caller's thread, unlike the reads, which wait for a subscription.
   */
  @Override
  public void insertTools(final LocalDocumentTools item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces any existing row with the same key inside one transaction.
      __insertionAdapterOfLocalDocumentTools.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only the item's key is used; local_fields, timestamp and has_changes play no part in which row
   * is deleted.
   */
  @Override
  public void deleteFields(final LocalDocumentFields item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocalDocumentFields.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same effect as deleteTools, but from loose arguments, so no entity is needed to remove one
   * saved state of a document.
   */
  @Override
  public void deleteToolsBySavedState(final String userId, final String docId, final String folderId,
      final boolean savedState) {
    __db.assertNotSuspendingTransaction();
    // Arguments bind before the transaction opens; release in finally returns the statement even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteToolsByIdsAndSavedState.acquire();
    int _argIndex = 1;
    if (docId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, docId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderId);
    }
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    final int _tmp;
    // savedState is stored as 1 or 0, so only rows with that exact integer are removed.
    _tmp = savedState ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      // The row count that executeUpdateDelete returns is dropped, so the caller cannot tell a
      // match from no match.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and returns the statement to its shared slot for the
      // next call of this method.
      __preparedStmtOfDeleteToolsByIdsAndSavedState.release(_stmt);
    }
  }

  /**
   * Reached from the Kotlin insertFieldsSync; it returns only after the row is written, so a read
   * subscribed afterwards sees it unless an outer transaction is still open.
   */
  @Override
  public void insertFields(final LocalDocumentFields item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces an existing row with the same key, so has_changes and saved_state are overwritten
      // too.
      __insertionAdapterOfLocalDocumentFields.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Through the Kotlin getLocalFieldsObservable, found arrives here as hasChanges; with true, the
   * list holds only rows stored with has_changes 1.
   */
  @Override
  public Single<List<LocalDocumentFields>> getFieldsByChanges(final String userId,
      final String docId, final String folderId, final boolean hasChanges) {
    // has_changes is compared as an integer, 1 for true and 0 for false.
    final String _sql = "SELECT * FROM local_docs_fields WHERE doc_id = ? AND folder_id = ? AND user_id = ? AND has_changes = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql , 4);
    int _argIndex = 1;
    if (docId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    final int _tmp;
    // true binds 1 and false binds 0, matching how inserts store has_changes.
    _tmp = hasChanges ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return Single.fromCallable(new Callable<List<LocalDocumentFields>>() {
      @Override
      public List<LocalDocumentFields> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLocalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "local_fields");
          final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "has_changes");
          final int _cursorIndexOfSavedState = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_state");
          // When no row has the requested flag, the result is an empty list, not an error, so
          // subscribers must check for emptiness themselves.
          final List<LocalDocumentFields> _result = new ArrayList<LocalDocumentFields>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalDocumentFields _item;
            final String _tmpDocumentId;
            _tmpDocumentId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpLocalFields;
            _tmpLocalFields = _cursor.getString(_cursorIndexOfLocalFields);
            final long _tmpLastUpdateTimestamp;
            _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
            final boolean _tmpHasChanges;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasChanges);
            _tmpHasChanges = _tmp != 0;
            final boolean _tmpSavedState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSavedState);
            _tmpSavedState = _tmp_1 != 0;
            _item = new LocalDocumentFields(_tmpDocumentId,_tmpFolderId,_tmpUserId,_tmpLocalFields,_tmpLastUpdateTimestamp,_tmpHasChanges,_tmpSavedState);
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

  /**
   * Reached from removeAllFields; the tools table is cleared separately by deleteToolsByUser, so
   * clearing a user fully takes both calls.
   */
  @Override
  public void deleteFieldsByUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Removes every fields row for the user in a single statement; a null userId matches no row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFieldsByUser.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFieldsByUser.release(_stmt);
    }
  }

  /**
   * Counterpart of deleteFieldsByUser for the tools table, reached from removeAllTools; neither
   * call touches the other table.
   */
  @Override
  public void deleteToolsByUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Removes every tools row for the user; a null userId matches no row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteToolsByUser.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteToolsByUser.release(_stmt);
    }
  }

  @Override
  public Single<List<LocalDocumentTools>> loadTools(final String userId,
      final String docId, final String folderId) {
    // Same query as getTools, with identical null handling: any null id gives an empty list.
    final String _sql = "SELECT * FROM local_docs_tools WHERE doc_id = ? AND folder_id = ? AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql , 3);
    int _argIndex = 1;
    if (docId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return Single.fromCallable(new Callable<List<LocalDocumentTools>>() {
      @Override
      public List<LocalDocumentTools> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLocalTools = CursorUtil.getColumnIndexOrThrow(_cursor, "local_tools");
          final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSavedState = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_state");
          final List<LocalDocumentTools> _result = new ArrayList<LocalDocumentTools>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalDocumentTools _item;
            final String _tmpDocumentId;
            _tmpDocumentId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpLocalTools;
            _tmpLocalTools = _cursor.getString(_cursorIndexOfLocalTools);
            final long _tmpLastUpdateTimestamp;
            _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
            final boolean _tmpSavedState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSavedState);
            _tmpSavedState = _tmp != 0;
            _item = new LocalDocumentTools(_tmpDocumentId,_tmpFolderId,_tmpUserId,_tmpLocalTools,_tmpLastUpdateTimestamp,_tmpSavedState);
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

  /**
   * Reached from deleteFieldsByDocumentIds, which passes folderId and docId in the swapped order
   * this signature expects.
   */
  @Override
  public void deleteFieldsByIds(final String userId, final String docId, final String folderId) {
    __db.assertNotSuspendingTransaction();
    // Removes rows for this document regardless of saved_state or has_changes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFieldsByIds.acquire();
    int _argIndex = 1;
    if (docId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, docId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderId);
    }
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFieldsByIds.release(_stmt);
    }
  }

  /**
   * Reached from removeToolsByDocumentIds with the same argument swap; the document's fields rows
   * are untouched.
   */
  @Override
  public void deleteToolsByIds(final String userId, final String docId, final String folderId) {
    __db.assertNotSuspendingTransaction();
    // Removes tools rows for this document whatever their saved_state.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteToolsByIds.acquire();
    int _argIndex = 1;
    if (docId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, docId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderId);
    }
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteToolsByIds.release(_stmt);
    }
  }

  @Override
  public Single<List<LocalDocumentFields>> loadFieldsByChanges(final String userId,
      final String docId, final String folderId, final boolean savedState) {
    // The fourth argument is compared with has_changes as 1 or 0.
    final String _sql = "SELECT * FROM local_docs_fields WHERE doc_id = ? AND folder_id = ? AND user_id = ? AND has_changes = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql , 4);
    int _argIndex = 1;
    if (docId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    final int _tmp;
    _tmp = savedState ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Apart from the parameter name, this read binds and maps exactly as getFieldsByChanges does,
    // so both return the same rows for the same arguments.
    return Single.fromCallable(new Callable<List<LocalDocumentFields>>() {
      @Override
      public List<LocalDocumentFields> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLocalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "local_fields");
          final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "has_changes");
          final int _cursorIndexOfSavedState = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_state");
          final List<LocalDocumentFields> _result = new ArrayList<LocalDocumentFields>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalDocumentFields _item;
            final String _tmpDocumentId;
            _tmpDocumentId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpLocalFields;
            _tmpLocalFields = _cursor.getString(_cursorIndexOfLocalFields);
            final long _tmpLastUpdateTimestamp;
            _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
            final boolean _tmpHasChanges;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasChanges);
            _tmpHasChanges = _tmp != 0;
            final boolean _tmpSavedState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSavedState);
            _tmpSavedState = _tmp_1 != 0;
            _item = new LocalDocumentFields(_tmpDocumentId,_tmpFolderId,_tmpUserId,_tmpLocalFields,_tmpLastUpdateTimestamp,_tmpHasChanges,_tmpSavedState);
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

  /**
   * Reached from removeUnstoredChanges with false; with true, the document's saved_state 1 rows
   * are cleared instead.
   */
  @Override
  public void deleteFieldsBySavedState(final String userId, final String docId, final String folderId,
      final boolean savedState) {
    __db.assertNotSuspendingTransaction();
    // Only rows whose saved_state equals the given flag are removed; other states of the same
    // document stay.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFieldsByIdsAndSavedState.acquire();
    int _argIndex = 1;
    if (docId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, docId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderId);
    }
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    final int _tmp;
    _tmp = savedState ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFieldsByIdsAndSavedState.release(_stmt);
    }
  }

  /**
   * Unlike the other deletes, this takes folderId first and a list of documents, removing the
   * user's fields rows for all listed documents of one folder in a single statement.
   */
  @Override
  public void deleteFieldsByDocIds(final String folderId, final String userId, final List<String> docIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL is assembled at call time because the length of the IN list comes from docIds.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM local_docs_fields WHERE folder_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND user_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND doc_id IN (");
    // One `?` is appended per element, so the SQL text and the bind loop below must stay in step;
    // docIds must not be null. With docIds of size 3 the tail reads `doc_id IN (?,?,?)` and the
    // ids bind at indexes 3, 4 and 5.
    final int _inputSize = docIds.size();
    // appendPlaceholders writes n question marks separated by commas, and nothing at all when n is
    // 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // A very long docIds list can exceed SQLite's limit on bound parameters; compiling then throws
    // before the transaction opens, and no row is touched.
    final String _sql = _stringBuilder.toString();
    // This statement is compiled fresh for every call because its placeholder count depends on the
    // list size, so it is not released to a shared pool like the fixed deletes.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // folder_id and user_id bind at 1 and 2, ahead of every id, matching their order in the SQL
    // text.
    if (folderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderId);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Indexes 1 and 2 are taken by folder_id and user_id, so the ids start at 3.
    _argIndex = 3;
    // Iteration order decides which id lands in which slot; IN ignores position, but the number of
    // ids bound must equal _inputSize.
    for (String _item : docIds) {
      // A null element binds NULL, which never matches in an IN list, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // An empty docIds list gives `IN ()`, which SQLite treats as false, so nothing is deleted.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Covers every document of the folder for this user and both saved states in one read; the
   * Kotlin getToolsWithChanges forwards here.
   */
  @Override
  public Single<List<LocalDocumentTools>> getFolderTools(final String userId, final String folderId) {
    // Argument order here is user_id then folder_id, unlike the per-document queries which bind
    // doc_id first.
    final String _sql = "SELECT * FROM local_docs_tools WHERE user_id = ? AND folder_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql , 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    return Single.fromCallable(new Callable<List<LocalDocumentTools>>() {
      @Override
      public List<LocalDocumentTools> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLocalTools = CursorUtil.getColumnIndexOrThrow(_cursor, "local_tools");
          final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSavedState = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_state");
          final List<LocalDocumentTools> _result = new ArrayList<LocalDocumentTools>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalDocumentTools _item;
            final String _tmpDocumentId;
            _tmpDocumentId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpLocalTools;
            _tmpLocalTools = _cursor.getString(_cursorIndexOfLocalTools);
            final long _tmpLastUpdateTimestamp;
            _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
            final boolean _tmpSavedState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSavedState);
            _tmpSavedState = _tmp != 0;
            _item = new LocalDocumentTools(_tmpDocumentId,_tmpFolderId,_tmpUserId,_tmpLocalTools,_tmpLastUpdateTimestamp,_tmpSavedState);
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

  /**
   * Reached through getLocalFieldsWithChanges; it spans all documents of the folder, and with no
   * ORDER BY the rows of different documents may interleave.
   */
  @Override
  public Single<List<LocalDocumentFields>> getFolderFields(final String userId, final String folderId,
      final boolean savedState) {
    // Binds user_id, folder_id, then the flag as 1 or 0 compared against has_changes.
    final String _sql = "SELECT * FROM local_docs_fields WHERE user_id = ? AND folder_id = ? AND has_changes = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql , 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    _argIndex = 3;
    // The boolean parameter becomes 1 or 0 for the has_changes comparison.
    final int _tmp;
    _tmp = savedState ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return Single.fromCallable(new Callable<List<LocalDocumentFields>>() {
      @Override
      public List<LocalDocumentFields> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLocalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "local_fields");
          final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "has_changes");
          final int _cursorIndexOfSavedState = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_state");
          final List<LocalDocumentFields> _result = new ArrayList<LocalDocumentFields>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalDocumentFields _item;
            final String _tmpDocumentId;
            _tmpDocumentId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpLocalFields;
            _tmpLocalFields = _cursor.getString(_cursorIndexOfLocalFields);
            final long _tmpLastUpdateTimestamp;
            _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
            final boolean _tmpHasChanges;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasChanges);
            _tmpHasChanges = _tmp != 0;
            final boolean _tmpSavedState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSavedState);
            _tmpSavedState = _tmp_1 != 0;
            _item = new LocalDocumentFields(_tmpDocumentId,_tmpFolderId,_tmpUserId,_tmpLocalFields,_tmpLastUpdateTimestamp,_tmpHasChanges,_tmpSavedState);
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

  /**
   * Tools counterpart of deleteFieldsByDocIds, reached from removeToolsByIds, with the same
   * folderId, userId, docIds argument order.
   */
  @Override
  public void deleteToolsByDocIds(final String folderId, final String userId, final List<String> docIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM local_docs_tools WHERE folder_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND user_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND doc_id IN (");
    // Placeholder count equals the list size, so the bind loop below must visit exactly these
    // elements in the same order; docIds must not be null. Three ids give `IN (?,?,?)` bound at
    // indexes 3 to 5.
    final int _inputSize = docIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The same parameter limit applies here: an overlong docIds list makes compileStatement throw
    // before any row is touched.
    final String _sql = _stringBuilder.toString();
    // Compiled per call because the SQL text varies with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (folderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderId);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Indexes 1 and 2 hold folder_id and user_id, so ids start at 3.
    _argIndex = 3;
    for (String _item : docIds) {
      // A null id never matches in an IN list; an empty list gives `IN ()` and deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
