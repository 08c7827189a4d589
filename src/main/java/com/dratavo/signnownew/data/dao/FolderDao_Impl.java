/*
 * Stores and reads folder rows for a local user in a Room-managed SQLite table, turning each row
 * into a FolderLocal and back. Writes go through two entity adapters, insert-or-replace and delete
 * by id, and two reusable single statements, and each write method runs its work inside one
 * transaction. Reads either run once, through a Single or a plain blocking call, or become
 * Flowable or Observable streams that Room re-runs after the folder table changes. Every read
 * method binds its arguments into a pooled query object before any query runs and builds
 * FolderLocal values from columns found by name.
 */
package com.dratavo.signnownew.data.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratavo.signnownew.data.entity.FolderLocal;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the `folder` table. Every read maps all twelve columns into one FolderLocal in the
 * same order, so a column added to the table must be added to the INSERT text, the bind indices
 * and every reader below together.
 */
public final class FolderDao_Impl implements FolderDao {
  /**
   * The database that every query and transaction here runs against. The adapters and shared
   * statements built in the constructor are tied to this same instance, and the streams register
   * with its change tracking.
   */
  private final RoomDatabase __db;

  /**
   * Insert-or-replace adapter used by insertFolders. It holds one reusable compiled statement and
   * fills all twelve columns from a FolderLocal.
   */
  private final EntityInsertionAdapter<FolderLocal> __insertionAdapterOfFolderLocal;

  /**
   * Delete-by-id adapter used by deleteFolders. It reads nothing from each FolderLocal it is given
   * except the id.
   */
  private final EntityDeletionOrUpdateAdapter<FolderLocal> __deletionAdapterOfFolderLocal;

  /**
   * Reusable UPDATE that overwrites the name of the folder with a given id. deleteFolder acquires
   * it and hands it back after each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNameFolder;

  /**
   * Reusable DELETE of all folders for one local user. countFolders acquires it and returns how
   * many rows it removed.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFolders;

  /**
   * Builds the four write helpers once against the given database. Building them runs no SQL,
   * because each compiles its statement from createQuery only when it is first acquired.
   */
  public FolderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The INSERT text and bind work as a pair. Placeholders are matched by position, not by column
    // name, so placeholder 9 receives teamName only because teamName is the ninth name in the
    // column list.
    this.__insertionAdapterOfFolderLocal = new EntityInsertionAdapter<FolderLocal>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row whose `id` already exists is deleted and written again,
        // not merged. Every column comes from the new object, so a field left null there becomes
        // NULL in the stored row.
        return "INSERT OR REPLACE INTO `folder`(`id`,`created`,`name`,`local_user_id`,`user_id`,`parent_id`,`system_folder`,`shared`,`teamName`,`team_id`,`teamType`,`documents_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding is 1-based: index 1 is the first ? in the INSERT text. A value bound to the wrong
      // index is stored in the wrong column without any error when the types are compatible, as
      // with teamId and teamType, which are both text.
      @Override
      public void bind(SupportSQLiteStatement stmt, FolderLocal value) {
        // A null id binds SQL NULL. Whether that row can be inserted at all depends on the table's
        // key constraints, which this adapter does not check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // `created` is a primitive long, so it always binds a number and can never be NULL. Zero
        // is stored as zero.
        stmt.bindLong(2, value.getCreated());
        // All nullable text columns follow one rule. A null field binds SQL NULL and any other
        // value binds as text, so an empty name stays an empty string and is not NULL in later
        // WHERE comparisons.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getLocalUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalUserId());
        }
        // user_id and local_user_id are separate columns. Every query in this class filters on
        // local_user_id, while user_id is only written here and read back into FolderLocal.
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentId());
        }
        // SQLite has no boolean type, so the flag is stored as the integer 1 for true and 0 for
        // false. Readers turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.getSystemFolder() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShared() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getTeamName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTeamName());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTeamId());
        }
        if (value.getTeamType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTeamType());
        }
        // documents_count is a primitive int and is bound as a long without loss. A count of 0 is
        // stored as 0, never as NULL.
        stmt.bindLong(12, value.getDocumentsCount());
      }
    };
    // Built the same way as the insertion adapter, but it binds a single placeholder.
    // handleMultiple in deleteFolders runs it once for each list item.
    this.__deletionAdapterOfFolderLocal = new EntityDeletionOrUpdateAdapter<FolderLocal>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on `id` only. Other fields of the passed object play no part in
        // choosing the row.
        return "DELETE FROM `folder` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderLocal value) {
        // With a null id the statement becomes `id = NULL`, which is never true in SQL, so no row
        // is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Shared update statement acquired by deleteFolder. Because it is shared, one compiled
    // statement is reused across calls instead of being compiled again each time.
    this.__preparedStmtOfUpdateNameFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new name and placeholder 2 is the id. Callers must pass them in
        // that order.
        final String _query = "UPDATE folder SET name = ? WHERE id == ?";
        return _query;
      }
    };
    // Shared delete statement acquired by countFolders. Its single placeholder holds the local
    // user id.
    this.__preparedStmtOfDeleteFolders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every folder row owned by the given local user, whatever its parent or flags.
        final String _query = "DELETE FROM folder WHERE local_user_id = ?";
        return _query;
      }
    };
  }

  /**
   * Writes all the given folders in one transaction. If any insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the items already written,
   * so the call stores either the whole list or none of it. An empty list opens and commits a
   * transaction that changes nothing.
   */
  @Override
  public void insertFolders(List<FolderLocal> items) {
    // Room's guard against running this blocking write inside a suspending transaction. It runs
    // before anything is opened, so when it fails there is no transaction left to clean up.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is passed as an Iterable, so the adapter walks it once in list order. When two
      // items share an id, the later one wins.
      __insertionAdapterOfFolderLocal.insert((Iterable<? extends FolderLocal>) items);
      // Reached only when the insert returned normally. The endTransaction in the finally block
      // then commits, whereas skipping this line makes the same call roll back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the name column of the folder whose id equals newValue to oldValue, and no row is
   * removed. For example, deleteFolder("Reports", "f1") renames folder f1 to Reports and leaves
   * rows with other ids unchanged.
   */
  @Override
  public void deleteFolder(String oldValue, String newValue) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before binding and handed back in the finally block. Without
    // the release, later calls could not reuse the compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameFolder.acquire();
    // A null oldValue stores NULL as the folder name. A null newValue matches no row, because `id
    // == NULL` is never true.
    if (oldValue == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, oldValue);
    }
    if (newValue == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, newValue);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is dropped here. Callers get no signal when no folder had the given
      // id.
      _stmt.executeUpdateDelete();
      // Commit is marked only after the update returns. A SQLite error skips this step, and the
      // rename is rolled back by endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after the transaction call in the same finally, so the statement is
      // returned even when the update throws.
      __preparedStmtOfUpdateNameFolder.release(_stmt);
    }
  }

  /**
   * Deletes every folder of the given local user and returns how many rows were removed. For
   * example, if user u1 owns three folders, countFolders("u1") removes them and returns 3, and a
   * second call straight after returns 0. Rows whose local_user_id differs are untouched.
   */
  @Override
  public int countFolders(String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolders.acquire();
    // A null userId matches no rows, because `local_user_id = NULL` is never true. The result is
    // then 0.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      // The delete and its row count happen inside one transaction. The value is returned only
      // after the commit call in the try block has run.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The release runs whether the delete succeeded or threw.
      __preparedStmtOfDeleteFolders.release(_stmt);
    }
  }

  /**
   * Reads the folders of one local user, once for each subscription. The database is not touched
   * when this method returns. The query runs when the Single is subscribed, on whatever thread the
   * subscription uses.
   */
  @Override
  public Single<List<FolderLocal>> getFolders(String userId) {
    // Filters on local_user_id only, so folders of every parent, flag and team come back together.
    // With no ORDER BY, this query does not fix the order of the list.
    final String _sql = "SELECT * FROM folder WHERE local_user_id = ?";
    // The bound query object is held by the returned Single. It is released only from finalize,
    // not after each run, so the same Single can be subscribed to again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholder indices start at 1, matching the first ? in the SQL.
    int _argIndex = 1;
    // A null userId yields an empty list rather than an error, because the comparison with NULL
    // never matches.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // fromCallable runs call() again for each subscriber. Each run reads the current rows with the
    // same bound argument, so a Single that is kept and subscribed to again reflects writes made
    // in between.
    return Single.fromCallable(new Callable<List<FolderLocal>>() {
      @Override
      public List<FolderLocal> call() throws Exception {
        // The final false asks for no cancellation signal, so a started query runs to the end even
        // if the subscriber has gone.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name once per query rather than by fixed position. This is
          // why `SELECT *` stays correct if the table's column order changes.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfSystemFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "system_folder");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfTeamType = CursorUtil.getColumnIndexOrThrow(_cursor, "teamType");
          final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
          // getCount is only a capacity hint. For no matching rows the list is empty but not null.
          final List<FolderLocal> _result = new ArrayList<FolderLocal>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and ends the loop
          // when it returns false. With no rows, the loop body never runs.
          while(_cursor.moveToNext()) {
            final FolderLocal _item;
            final String _tmpId;
            // getString returns null for a NULL column, so nullable text fields come back as null,
            // not as an empty string.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreated;
            // getLong returns 0 for a NULL `created`. Stored NULLs in this column read back as 0,
            // not as an error.
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLocalUserId;
            _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final boolean _tmpSystemFolder;
            final int _tmp;
            // getInt on NULL returns 0, so a NULL flag reads back as false.
            _tmp = _cursor.getInt(_cursorIndexOfSystemFolder);
            _tmpSystemFolder = _tmp != 0;
            final boolean _tmpShared;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_1 != 0;
            final String _tmpTeamName;
            _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            final String _tmpTeamType;
            _tmpTeamType = _cursor.getString(_cursorIndexOfTeamType);
            final int _tmpDocumentsCount;
            // A NULL documents_count also reads back as 0.
            _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
            // The arguments are positional and eight of them are Strings. Swapping two of them,
            // say teamName and teamId, would still compile but fill the wrong fields, so the order
            // must match the FolderLocal constructor.
            _item = new FolderLocal(_tmpId,_tmpCreated,_tmpName,_tmpLocalUserId,_tmpUserId,_tmpParentId,_tmpSystemFolder,_tmpShared,_tmpTeamName,_tmpTeamId,_tmpTeamType,_tmpDocumentsCount);
            _result.add(_item);
          }
          // Each run returns a new ArrayList, so a caller that modifies it does not affect the
          // list from any other run or subscriber.
          return _result;
        } finally {
          // The cursor is closed even if building a FolderLocal throws partway, so a failed read
          // never leaks it.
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
   * Streams the folders of one local user. The list is emitted on subscription and again after
   * each change Room records on the folder table. The SQL and the row mapping match getFolders,
   * and only the delivery differs.
   */
  @Override
  public io.reactivex.Flowable<List<FolderLocal>> observeSubfolders(String userId) {
    final String _sql = "SELECT * FROM folder WHERE local_user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The table-name array is what Room watches for invalidation. If the SQL is made to read from
    // another table, that name must be added here too, or changes to it will not emit.
    return RxRoom.createFlowable(__db, false, new String[]{"folder"}, new Callable<List<FolderLocal>>() {
      @Override
      public List<FolderLocal> call() throws Exception {
        // Each re-run reuses the same query object with the userId bound when this method was
        // called. Watching a different user needs a new call to this method.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfSystemFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "system_folder");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfTeamType = CursorUtil.getColumnIndexOrThrow(_cursor, "teamType");
          final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
          final List<FolderLocal> _result = new ArrayList<FolderLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderLocal _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLocalUserId;
            _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final boolean _tmpSystemFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSystemFolder);
            _tmpSystemFolder = _tmp != 0;
            final boolean _tmpShared;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_1 != 0;
            final String _tmpTeamName;
            _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            final String _tmpTeamType;
            _tmpTeamType = _cursor.getString(_cursorIndexOfTeamType);
            final int _tmpDocumentsCount;
            _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
            // Every re-run builds new FolderLocal objects, so the items of one emission are not
            // the same instances as those of the previous one, even when no field changed.
            _item = new FolderLocal(_tmpId,_tmpCreated,_tmpName,_tmpLocalUserId,_tmpUserId,_tmpParentId,_tmpSystemFolder,_tmpShared,_tmpTeamName,_tmpTeamId,_tmpTeamType,_tmpDocumentsCount);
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
   * Streams one local user's folders whose parent_id equals parentId, and emits again when the
   * folder table changes. Both conditions must hold: observeFolders("u1", "p9") yields u1's
   * folders whose parent_id is p9, not folders nested deeper below them.
   */
  @Override
  public io.reactivex.Flowable<List<FolderLocal>> observeFolders(String userId, String parentId) {
    final String _sql = "SELECT * FROM folder WHERE local_user_id = ? AND parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The index is reset by hand to match the second placeholder. Adding a condition in the middle
    // of the SQL means renumbering these assignments.
    _argIndex = 2;
    // A null parentId binds NULL, and `parent_id = NULL` matches no row. Folders stored with a
    // NULL parent_id therefore cannot be listed through this method.
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    // The stream watches the whole table, not the filter. A change to any folder row, even one
    // belonging to another user, re-runs the query and can emit a list equal to the previous one.
    return RxRoom.createFlowable(__db, false, new String[]{"folder"}, new Callable<List<FolderLocal>>() {
      @Override
      public List<FolderLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfSystemFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "system_folder");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfTeamType = CursorUtil.getColumnIndexOrThrow(_cursor, "teamType");
          final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
          final List<FolderLocal> _result = new ArrayList<FolderLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderLocal _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLocalUserId;
            _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final boolean _tmpSystemFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSystemFolder);
            _tmpSystemFolder = _tmp != 0;
            final boolean _tmpShared;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_1 != 0;
            final String _tmpTeamName;
            _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            final String _tmpTeamType;
            _tmpTeamType = _cursor.getString(_cursorIndexOfTeamType);
            final int _tmpDocumentsCount;
            _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
            _item = new FolderLocal(_tmpId,_tmpCreated,_tmpName,_tmpLocalUserId,_tmpUserId,_tmpParentId,_tmpSystemFolder,_tmpShared,_tmpTeamName,_tmpTeamId,_tmpTeamType,_tmpDocumentsCount);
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
   * Streams one local user's folders filtered by the system_folder flag. With true, the filter
   * binds 1 and returns rows stored as 1, and with false it binds 0. A row whose system_folder is
   * NULL equals neither value, so it appears in neither stream, even though the readers would map
   * it to false.
   */
  @Override
  public io.reactivex.Flowable<List<FolderLocal>> observeSubfoldersFiltered(String userId, boolean systemFolder) {
    final String _sql = "SELECT * FROM folder WHERE local_user_id = ? AND system_folder = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    final int _tmp;
    // The boolean is turned into 1 or 0 the same way as in the insert adapter. Both sides must
    // keep that encoding for the filter to match.
    _tmp = systemFolder ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return RxRoom.createFlowable(__db, false, new String[]{"folder"}, new Callable<List<FolderLocal>>() {
      @Override
      public List<FolderLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfSystemFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "system_folder");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfTeamType = CursorUtil.getColumnIndexOrThrow(_cursor, "teamType");
          final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
          final List<FolderLocal> _result = new ArrayList<FolderLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderLocal _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLocalUserId;
            _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final boolean _tmpSystemFolder;
            // _tmp_1 holds the flag read from the current row. It is separate from _tmp in the
            // enclosing method, which holds the filter value bound into the query.
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSystemFolder);
            _tmpSystemFolder = _tmp_1 != 0;
            final boolean _tmpShared;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_2 != 0;
            final String _tmpTeamName;
            _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            final String _tmpTeamType;
            _tmpTeamType = _cursor.getString(_cursorIndexOfTeamType);
            final int _tmpDocumentsCount;
            _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
            _item = new FolderLocal(_tmpId,_tmpCreated,_tmpName,_tmpLocalUserId,_tmpUserId,_tmpParentId,_tmpSystemFolder,_tmpShared,_tmpTeamName,_tmpTeamId,_tmpTeamType,_tmpDocumentsCount);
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
   * Same query and mapping as observeSubfoldersFiltered, delivered as an Observable instead of a
   * Flowable. The filter, its 1-or-0 encoding and the re-run on any change to the table are the
   * same.
   */
  @Override
  public io.reactivex.Observable<List<FolderLocal>> observeFoldersWithFlag(String userId, boolean systemFolder) {
    final String _sql = "SELECT * FROM folder WHERE local_user_id = ? AND system_folder = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = systemFolder ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // As an Observable, this stream has no backpressure. Each re-run result is pushed to the
    // consumer, however fast the changes arrive.
    return RxRoom.createObservable(__db, false, new String[]{"folder"}, new Callable<List<FolderLocal>>() {
      @Override
      public List<FolderLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfSystemFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "system_folder");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfTeamType = CursorUtil.getColumnIndexOrThrow(_cursor, "teamType");
          final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
          final List<FolderLocal> _result = new ArrayList<FolderLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderLocal _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLocalUserId;
            _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final boolean _tmpSystemFolder;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSystemFolder);
            _tmpSystemFolder = _tmp_1 != 0;
            final boolean _tmpShared;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_2 != 0;
            final String _tmpTeamName;
            _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            final String _tmpTeamType;
            _tmpTeamType = _cursor.getString(_cursorIndexOfTeamType);
            final int _tmpDocumentsCount;
            _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
            _item = new FolderLocal(_tmpId,_tmpCreated,_tmpName,_tmpLocalUserId,_tmpUserId,_tmpParentId,_tmpSystemFolder,_tmpShared,_tmpTeamName,_tmpTeamId,_tmpTeamType,_tmpDocumentsCount);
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
   * Looks up one folder by id across all users, because the SQL has no local_user_id condition.
   * The query runs when the Single is subscribed, not when this method is called.
   */
  @Override
  public Single<FolderLocal> getFolderById(String folderId) {
    final String _sql = "SELECT * FROM folder WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // getFolderById(null) matches no row, so the Single ends in the empty-result error.
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    // A Single delivers exactly one value or one error and cannot carry null. This is why a
    // missing row has to become an exception here rather than a null result.
    return Single.fromCallable(new Callable<FolderLocal>() {
      @Override
      public FolderLocal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfSystemFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "system_folder");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfTeamType = CursorUtil.getColumnIndexOrThrow(_cursor, "teamType");
          final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
          final FolderLocal _result;
          // Only the first row is read. Any further rows with the same id would be ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLocalUserId;
            _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final boolean _tmpSystemFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSystemFolder);
            _tmpSystemFolder = _tmp != 0;
            final boolean _tmpShared;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_1 != 0;
            final String _tmpTeamName;
            _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            final String _tmpTeamType;
            _tmpTeamType = _cursor.getString(_cursorIndexOfTeamType);
            final int _tmpDocumentsCount;
            _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
            _result = new FolderLocal(_tmpId,_tmpCreated,_tmpName,_tmpLocalUserId,_tmpUserId,_tmpParentId,_tmpSystemFolder,_tmpShared,_tmpTeamName,_tmpTeamId,_tmpTeamType,_tmpDocumentsCount);
          } else {
            _result = null;
          }
          // No match makes the Single fail with EmptyResultSetException, whose message includes
          // the SQL text. Subscribers must handle that error to treat "not found" as a normal
          // case.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
   * Blocking lookup of one folder by id across all users. It runs on the calling thread, which
   * waits until the cursor has been read and closed.
   */
  @Override
  public FolderLocal getFolder(String folderId) {
    final String _sql = "SELECT * FROM folder WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      // A null folderId binds NULL, so getFolder(null) returns null instead of throwing.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    // This call comes before the query, as the other synchronous methods do before touching the
    // database.
    __db.assertNotSuspendingTransaction();
    // The query runs at once rather than on subscription, so a database error is thrown straight
    // out of this call instead of arriving as an Rx error.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSystemFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "system_folder");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
      final int _cursorIndexOfTeamType = CursorUtil.getColumnIndexOrThrow(_cursor, "teamType");
      final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
      final FolderLocal _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpLocalUserId;
        _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final boolean _tmpSystemFolder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSystemFolder);
        _tmpSystemFolder = _tmp != 0;
        final boolean _tmpShared;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
        _tmpShared = _tmp_1 != 0;
        final String _tmpTeamName;
        _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
        final String _tmpTeamId;
        _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
        final String _tmpTeamType;
        _tmpTeamType = _cursor.getString(_cursorIndexOfTeamType);
        final int _tmpDocumentsCount;
        _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
        _result = new FolderLocal(_tmpId,_tmpCreated,_tmpName,_tmpLocalUserId,_tmpUserId,_tmpParentId,_tmpSystemFolder,_tmpShared,_tmpTeamName,_tmpTeamId,_tmpTeamType,_tmpDocumentsCount);
      } else {
        _result = null;
      }
      // Null here means "not found". Callers must check it, unlike getFolderById, which fails
      // instead.
      return _result;
    } finally {
      _cursor.close();
      // The query object is released right after use, because no stream holds it. The Single-based
      // methods release it from finalize instead.
      _statement.release();
    }
  }

  /**
   * Reads one local user's folders whose parent_id equals the name argument. The second value is
   * compared with parent_id, not with the name column. For example, getFoldersByName("u1", "p9")
   * returns the same rows as getFoldersInParent("u1", "p9").
   */
  @Override
  public Single<List<FolderLocal>> getFoldersByName(String userId, String name) {
    final String _sql = "SELECT * FROM folder WHERE local_user_id = ? AND parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null name binds NULL, which equals no parent_id, so the list comes back empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return Single.fromCallable(new Callable<List<FolderLocal>>() {
      @Override
      public List<FolderLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfSystemFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "system_folder");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfTeamType = CursorUtil.getColumnIndexOrThrow(_cursor, "teamType");
          final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
          final List<FolderLocal> _result = new ArrayList<FolderLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderLocal _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLocalUserId;
            _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final boolean _tmpSystemFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSystemFolder);
            _tmpSystemFolder = _tmp != 0;
            final boolean _tmpShared;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_1 != 0;
            final String _tmpTeamName;
            _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            final String _tmpTeamType;
            _tmpTeamType = _cursor.getString(_cursorIndexOfTeamType);
            final int _tmpDocumentsCount;
            _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
            _item = new FolderLocal(_tmpId,_tmpCreated,_tmpName,_tmpLocalUserId,_tmpUserId,_tmpParentId,_tmpSystemFolder,_tmpShared,_tmpTeamName,_tmpTeamId,_tmpTeamType,_tmpDocumentsCount);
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
   * Reads one local user's folders whose team_id equals path. For example, getFoldersByPath("u1",
   * "t7") returns u1's folders with team_id t7, whatever their parent.
   */
  @Override
  public Single<List<FolderLocal>> getFoldersByPath(String userId, String path) {
    final String _sql = "SELECT * FROM folder WHERE local_user_id = ? AND team_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null path matches nothing, so it does not select folders that have no team.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    // Runs once for each subscription, like the other Single readers. An empty list means no
    // folder of that user carries that team id.
    return Single.fromCallable(new Callable<List<FolderLocal>>() {
      @Override
      public List<FolderLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfSystemFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "system_folder");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfTeamType = CursorUtil.getColumnIndexOrThrow(_cursor, "teamType");
          final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
          final List<FolderLocal> _result = new ArrayList<FolderLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderLocal _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLocalUserId;
            _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final boolean _tmpSystemFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSystemFolder);
            _tmpSystemFolder = _tmp != 0;
            final boolean _tmpShared;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_1 != 0;
            final String _tmpTeamName;
            _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            final String _tmpTeamType;
            _tmpTeamType = _cursor.getString(_cursorIndexOfTeamType);
            final int _tmpDocumentsCount;
            _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
            _item = new FolderLocal(_tmpId,_tmpCreated,_tmpName,_tmpLocalUserId,_tmpUserId,_tmpParentId,_tmpSystemFolder,_tmpShared,_tmpTeamName,_tmpTeamId,_tmpTeamType,_tmpDocumentsCount);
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
   * Deletes each given folder by its id inside one transaction. An item whose id is not in the
   * table removes nothing, and a failure partway through rolls back the deletes this call has
   * already made.
   */
  @Override
  public void deleteFolders(List<FolderLocal> folders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple walks the list and runs the DELETE once for each item. The total row count
      // it returns is dropped here, so callers cannot tell how many folders were actually removed.
      __deletionAdapterOfFolderLocal.handleMultiple(folders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads one local user's folders whose parent_id equals parentId, once for each subscription. It
   * uses the same SQL as observeFolders, which streams the result instead.
   */
  @Override
  public Single<List<FolderLocal>> getFoldersInParent(String userId, String parentId) {
    final String _sql = "SELECT * FROM folder WHERE local_user_id = ? AND parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    // The list is a snapshot taken at subscription. Folders added under the same parent later
    // appear only on a new subscription or through observeFolders.
    return Single.fromCallable(new Callable<List<FolderLocal>>() {
      @Override
      public List<FolderLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfSystemFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "system_folder");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfTeamType = CursorUtil.getColumnIndexOrThrow(_cursor, "teamType");
          final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
          final List<FolderLocal> _result = new ArrayList<FolderLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderLocal _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLocalUserId;
            _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final boolean _tmpSystemFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSystemFolder);
            _tmpSystemFolder = _tmp != 0;
            final boolean _tmpShared;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_1 != 0;
            final String _tmpTeamName;
            _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            final String _tmpTeamType;
            _tmpTeamType = _cursor.getString(_cursorIndexOfTeamType);
            final int _tmpDocumentsCount;
            _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
            _item = new FolderLocal(_tmpId,_tmpCreated,_tmpName,_tmpLocalUserId,_tmpUserId,_tmpParentId,_tmpSystemFolder,_tmpShared,_tmpTeamName,_tmpTeamId,_tmpTeamType,_tmpDocumentsCount);
            _result.add(_item);
          }
          // As in the other list readers, a parent with no child rows for this user gives an empty
          // list, and subscribers receive it through onSuccess.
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
}
