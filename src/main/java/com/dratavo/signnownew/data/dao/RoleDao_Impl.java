/*
 * Maps RoleLocal objects to rows of the `roles` table and back through Room's prepared statements.
 * The constructor builds an insertion adapter, an update adapter and a shared delete statement
 * over the same RoomDatabase. Each write method runs its statement inside its own database
 * transaction. getRoles binds the document id when it is called but runs the query only when the
 * returned RxJava Single is subscribed. All four columns are strings, and each may be null.
 */
package com.dratavo.signnownew.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratavo.signnownew.data.entity.RoleLocal;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RoleDao_Impl implements RoleDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<RoleLocal> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<RoleLocal> updateAdapter;
    private final SharedSQLiteStatement deleteStatement;

    public RoleDao_Impl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<RoleLocal>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `roles`(`id`,`name`,`document_id`,`signing_order`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, RoleLocal roleLocal) {
                if (roleLocal.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, roleLocal.getId());
                }
                if (roleLocal.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, roleLocal.getName());
                }
                if (roleLocal.getDocumentId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, roleLocal.getDocumentId());
                }
                if (roleLocal.getSigningOrder() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, roleLocal.getSigningOrder());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RoleLocal>(db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement with an exception
                // instead of changing any row.
                return "UPDATE OR ABORT `roles` SET `id` = ?,`name` = ?,`document_id` = ?,`signing_order` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, RoleLocal roleLocal) {
                if (roleLocal.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, roleLocal.getId());
                }
                if (roleLocal.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, roleLocal.getName());
                }
                if (roleLocal.getDocumentId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, roleLocal.getDocumentId());
                }
                if (roleLocal.getSigningOrder() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, roleLocal.getSigningOrder());
                }
                // The fifth placeholder is the WHERE key and repeats the id, so id "r1" gives SET
                // id = 'r1' ... WHERE id = 'r1' and the row keeps its key; a null id gives id =
                // NULL, which matches no row.
                if (roleLocal.getId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, roleLocal.getId());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM roles WHERE document_id = ?";
            }
        };
    }

    @Override
    public void insertRoles(List<RoleLocal> list) {
        // Room's guard that throws if this blocking call is made while a suspending transaction is
        // active.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Executes the INSERT once per element inside one transaction, so if any element
            // throws, the earlier inserts roll back as well; an empty list commits without
            // writing.
            this.insertionAdapter.insert((Iterable) list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertRole(RoleLocal roleLocal) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the UPDATE keyed on the role's id; when no row has that id, nothing is written
            // and no error is raised.
            this.updateAdapter.handle(roleLocal);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteRoles(String documentId) {
        this.database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement, or a new one if another caller holds it; the
        // finally block hands it back even when the delete throws.
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        // A null documentId binds NULL, and document_id = NULL is never true in SQL, so such a
        // call deletes nothing.
        if (documentId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, documentId);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public Single<List<RoleLocal>> getRoles(String documentId) {
        // Pooled query sized for one argument; the id is bound here when getRoles is called, not
        // when the Single is subscribed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM roles WHERE document_id = ?", 1);
        if (documentId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, documentId);
        }
        // Each subscription runs the query again with the same bound argument, on the thread the
        // subscriber chooses.
        return Single.fromCallable(new Callable<List<RoleLocal>>() {
            @Override
            public List<RoleLocal> call() throws Exception {
                // The false argument returns the live cursor rather than a copy, which is why it
                // must be closed in the finally block.
                Cursor cursor = androidx.room.util.DBUtil.query(RoleDao_Impl.this.database, query, false);
                try {
                    // Columns are looked up by name, so if any of the four is absent, an
                    // IllegalArgumentException is thrown before any row is read.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int documentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                    int signingOrderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "signing_order");
                    // Sized to the row count; a null documentId yields an empty list, not null,
                    // since no row matches NULL.
                    List<RoleLocal> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idColumn);
                        String name = cursor.getString(nameColumn);
                        String roleDocumentId = cursor.getString(documentIdColumn);
                        String signingOrder = cursor.getString(signingOrderColumn);
                        arrayList.add(new RoleLocal(id, name, roleDocumentId, signingOrder));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // The query is released once the callable itself is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
