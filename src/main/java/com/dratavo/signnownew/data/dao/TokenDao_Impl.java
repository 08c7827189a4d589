/*
 * Stores and reads back a token record in the `access_token` table through Room. saveToken writes
 * one row with INSERT OR REPLACE, getToken reads the row with id 1 and returns it or null, and
 * clearToken deletes all rows. Each write runs inside its own transaction, and each shared
 * statement or pooled query is returned in a finally block. The id is a primitive int and is bound
 * without a null check, while the four string fields may be null.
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

import com.dratavo.signnownew.data.entity.TokenModel;

public final class TokenDao_Impl implements TokenDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<TokenModel> insertionAdapter;
    private final SharedSQLiteStatement deleteStatement;

    public TokenDao_Impl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<TokenModel>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a save that conflicts with an existing row on a key or unique
                // column replace that row instead of failing.
                return "INSERT OR REPLACE INTO `access_token`(`id`,`accessToken`,`tokenType`,`refreshToken`,`scope`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TokenModel tokenModel) {
                // Position 1 is the int id, widened to long; positions 2 to 5 bind NULL when their
                // string field is null.
                supportSQLiteStatement.bindLong(1, tokenModel.getId());
                if (tokenModel.getAccessToken() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, tokenModel.getAccessToken());
                }
                if (tokenModel.getTokenType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, tokenModel.getTokenType());
                }
                if (tokenModel.getRefreshToken() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, tokenModel.getRefreshToken());
                }
                if (tokenModel.getScope() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, tokenModel.getScope());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<TokenModel>(db) {
            @Override
            public String createQuery() {
                // OR ABORT turns a constraint violation into an exception rather than a changed
                // row.
                return "UPDATE OR ABORT `access_token` SET `id` = ?,`accessToken` = ?,`tokenType` = ?,`refreshToken` = ?,`scope` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TokenModel tokenModel) {
                supportSQLiteStatement.bindLong(1, tokenModel.getId());
                if (tokenModel.getAccessToken() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, tokenModel.getAccessToken());
                }
                if (tokenModel.getTokenType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, tokenModel.getTokenType());
                }
                if (tokenModel.getRefreshToken() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, tokenModel.getRefreshToken());
                }
                if (tokenModel.getScope() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, tokenModel.getScope());
                }
                // Position 6 is the WHERE key and repeats the id from position 1, so id 1 gives
                // SET id = 1 ... WHERE id = 1 and the row keeps its id.
                supportSQLiteStatement.bindLong(6, tokenModel.getId());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM access_token";
            }
        };
    }

    @Override
    public void saveToken(TokenModel tokenModel) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A failure during binding or execution skips setTransactionSuccessful, so the
            // transaction rolls back before the exception propagates.
            this.insertionAdapter.insert(tokenModel);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // The token table holds a single row with id 1.
    @Override
    public TokenModel getToken() {
        TokenModel tokenModel;
        // Zero arguments because the id is written literally in the SQL; the finally block returns
        // the pooled query with release.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM access_token WHERE id = 1", 0);
        this.database.assertNotSuspendingTransaction();
        // Runs synchronously on the calling thread and returns the live, uncopied cursor.
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int accessTokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "accessToken");
            int tokenTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tokenType");
            int refreshTokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "refreshToken");
            int scopeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
            // moveToFirst returns false on an empty table, so the method returns null instead of
            // throwing; any row after the first is ignored.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idColumn);
                String accessToken = cursor.getString(accessTokenColumn);
                String tokenType = cursor.getString(tokenTypeColumn);
                String refreshToken = cursor.getString(refreshTokenColumn);
                String scope = cursor.getString(scopeColumn);
                tokenModel = new TokenModel(id, accessToken, tokenType, refreshToken, scope);
            } else {
                tokenModel = null;
            }
            return tokenModel;
        } finally {
            // The cursor is closed and the query released even when a column lookup throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void clearToken() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement must be handed back through release, which the finally block does
        // after the transaction ends.
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            // The statement has no WHERE clause, so it removes every row; on an empty table it
            // affects zero rows without error.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }
}
