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

/**
 * Room-backed storage for the access token. Reads look only at the row with id 1.
 */
public final class TokenRoomDao implements TokenStore {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<TokenModel> insertionAdapter;
    private final SharedSQLiteStatement deleteStatement;

    public TokenRoomDao(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<TokenModel>(db) {
            @Override
            public String c() {
                // INSERT OR REPLACE lets saving a token with an existing id overwrite the previous
                // token in place.
                return "INSERT OR REPLACE INTO `access_token`(`id`,`accessToken`,`tokenType`,`refreshToken`,`scope`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void a(SupportSQLiteStatement supportSQLiteStatement, TokenModel tokenModel) {
                // The id is a primitive and is bound directly with no null branch.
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
            public String c() {
                return "UPDATE OR ABORT `access_token` SET `id` = ?,`accessToken` = ?,`tokenType` = ?,`refreshToken` = ?,`scope` = ? WHERE `id` = ?";
            }

            @Override
            public void a(SupportSQLiteStatement supportSQLiteStatement, TokenModel tokenModel) {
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
                // Placeholder 6 repeats the id as the WHERE key of the update.
                supportSQLiteStatement.bindLong(6, tokenModel.getId());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String c() {
                // There is no WHERE clause, so every stored token row is removed, not only id 1.
                return "DELETE FROM access_token";
            }
        };
    }

    @Override
    public void saveToken(TokenModel tokenModel) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(tokenModel);
            this.database.m();
        } finally {
            this.database.e();
        }
    }

    // The token table holds a single row with id 1.
    @Override
    public TokenModel getToken() {
        TokenModel tokenModel;
        // The id is fixed at 1, so a token saved under any other id is stored but never returned
        // here.
        RoomSQLiteQuery query = RoomSQLiteQuery.b("SELECT * FROM access_token WHERE id = 1", 0);
        this.database.b();
        Cursor cursor = androidx.room.util.DBUtil.a(this.database, query, false);
        try {
            int idColumn = CursorUtil.a(cursor, "id");
            int accessTokenColumn = CursorUtil.a(cursor, "accessToken");
            int tokenTypeColumn = CursorUtil.a(cursor, "tokenType");
            int refreshTokenColumn = CursorUtil.a(cursor, "refreshToken");
            int scopeColumn = CursorUtil.a(cursor, "scope");
            // An empty table returns null rather than throwing.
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
            cursor.close();
            // The query is released only after the cursor is closed, on both the success and the
            // exception paths.
            query.b();
        }
    }

    @Override
    public void clearToken() {
        this.database.b();
        // The statement taken here is handed back in `finally` after the transaction ends, even if
        // the delete throws.
        SupportSQLiteStatement acquire = this.deleteStatement.a();
        this.database.c();
        try {
            acquire.executeUpdateDelete();
            this.database.m();
        } finally {
            this.database.e();
            this.deleteStatement.a(acquire);
        }
    }
}
