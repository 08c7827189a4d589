/*
 * Declares the Room SQL for the `signature` table: an INSERT OR REPLACE that binds eleven columns,
 * an UPDATE OR REPLACE that binds the same eleven plus the id again as its key, and three DELETE
 * statements that filter by user and, optionally, by the initials and temporary flags. Every
 * adapter and statement is built in the constructor against the given RoomDatabase. Booleans are
 * written as 0 or 1, and the nullable temporary flag is written as NULL, 0 or 1.
 */
package com.dratavo.signnownew.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratavo.signnownew.data.entity.SignatureModel;

public final class SignatureDao_Impl implements SignatureDao {

    // The adapters and statements are created against the database but not kept.
    public SignatureDao_Impl(RoomDatabase db) {
        new EntityInsertionAdapter<SignatureModel>(db) {
            @Override
            public String createQuery() {
                // Positions follow the column list: 1 id, 2 unique_id, 3 user_id, 4 initials, 5
                // width, 6 height, 7 data, 8 created, 9 apiActionId, 10 storeType, 11
                // is_temporary; OR REPLACE deletes a row that conflicts on a key or unique
                // constraint and writes the new one in its place.
                return "INSERT OR REPLACE INTO `signature`(`id`,`unique_id`,`user_id`,`initials`,`width`,`height`,`data`,`created`,`apiActionId`,`storeType`,`is_temporary`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SignatureModel signatureModel) {
                // Holds the 0/1 form of the nullable temporary flag, or null when the flag itself
                // is null.
                Integer num;
                if (signatureModel.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, signatureModel.getId());
                }
                if (signatureModel.getUniqueId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, signatureModel.getUniqueId());
                }
                if (signatureModel.getUserId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, signatureModel.getUserId());
                }
                // SQLite has no boolean type, so the initials flag is stored as 1 for true and 0
                // for false.
                supportSQLiteStatement.bindLong(4, signatureModel.getInitials() ? 1 : 0);
                // Width, height and storeType are bound with bindLong and have no null check,
                // unlike the string and created columns.
                supportSQLiteStatement.bindLong(5, signatureModel.getWidth());
                supportSQLiteStatement.bindLong(6, signatureModel.getHeight());
                if (signatureModel.getData() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, signatureModel.getData());
                }
                if (signatureModel.getCreated() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    // A created value is bound only when present, so a missing value is stored as
                    // NULL, not 0.
                    supportSQLiteStatement.bindLong(8, signatureModel.getCreated());
                }
                if (signatureModel.getApiActionId() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, signatureModel.getApiActionId());
                }
                supportSQLiteStatement.bindLong(10, signatureModel.getStoreType());
                // Worked case: isTemp() of TRUE gives num 1 and FALSE gives 0; null skips the
                // conversion, so position 11 receives NULL.
                if (signatureModel.isTemp() == null) {
                    num = null;
                } else {
                    num = Integer.valueOf(signatureModel.isTemp().booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, (long) num.intValue());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<SignatureModel>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE here means that if the new values collide with another row's unique
                // key, that other row is deleted instead of the update failing.
                return "UPDATE OR REPLACE `signature` SET `id` = ?,`unique_id` = ?,`user_id` = ?,`initials` = ?,`width` = ?,`height` = ?,`data` = ?,`created` = ?,`apiActionId` = ?,`storeType` = ?,`is_temporary` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SignatureModel signatureModel) {
                Integer num;
                if (signatureModel.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, signatureModel.getId());
                }
                if (signatureModel.getUniqueId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, signatureModel.getUniqueId());
                }
                if (signatureModel.getUserId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, signatureModel.getUserId());
                }
                supportSQLiteStatement.bindLong(4, signatureModel.getInitials() ? 1 : 0);
                supportSQLiteStatement.bindLong(5, signatureModel.getWidth());
                supportSQLiteStatement.bindLong(6, signatureModel.getHeight());
                if (signatureModel.getData() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, signatureModel.getData());
                }
                if (signatureModel.getCreated() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, signatureModel.getCreated());
                }
                if (signatureModel.getApiActionId() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, signatureModel.getApiActionId());
                }
                supportSQLiteStatement.bindLong(10, signatureModel.getStoreType());
                if (signatureModel.isTemp() == null) {
                    num = null;
                } else {
                    num = Integer.valueOf(signatureModel.isTemp().booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, (long) num.intValue());
                }
                // The twelfth placeholder repeats the id as the WHERE key, so the row is found by
                // its current id and keeps it; a null id makes the clause id = NULL, which matches
                // nothing.
                if (signatureModel.getId() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, signatureModel.getId());
                }
            }
        };
        new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Placeholders are user_id, initials and is_temporary in that order; the adapters
                // store both flags as integers 0 or 1, so a match needs those integer values
                // bound.
                return "DELETE FROM signature WHERE user_id = ? AND initials = ? AND is_temporary = ?";
            }
        };
        new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Removes every signature row for one user, whatever its flags.
                return "DELETE FROM signature WHERE user_id = ?";
            }
        };
        new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Rows whose is_temporary is NULL never match here, because NULL = value is not
                // true in SQL.
                return "DELETE FROM signature WHERE user_id = ? AND is_temporary = ?";
            }
        };
    }
}
