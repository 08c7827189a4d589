/*
 * Backs the app's local SQLite store with Room. createOpenHelper builds the open helper, whose
 * delegate creates, drops and validates nine tables; createInvalidationTracker lists those same
 * tables so changes can be observed; clearAllTables empties them in one transaction. Eight getters
 * each create one DAO lazily and pass it this database, so all DAOs share its open helper,
 * transaction state and invalidation tracker. Table names are repeated in five places (create,
 * drop, validate, tracker, clear), and column definitions in two (create, validate), so a schema
 * change must be made in each place or the migration check fails or a table is missed.
 */
package com.dratavo.signnownew.app;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dratavo.signnownew.data.dao.DocumentDao;
import com.dratavo.signnownew.data.dao.DocumentDao_Impl;
import com.dratavo.signnownew.data.dao.DocumentHighlightDao;
import com.dratavo.signnownew.data.dao.DocumentHighlightDao_Impl;
import com.dratavo.signnownew.data.dao.FolderDao;
import com.dratavo.signnownew.data.dao.FolderDao_Impl;
import com.dratavo.signnownew.data.dao.LocalDocumentChangesDao;
import com.dratavo.signnownew.data.dao.LocalDocumentChangesDao_Impl;
import com.dratavo.signnownew.data.dao.MultisignatureDao;
import com.dratavo.signnownew.data.dao.MultisignatureDao_Impl;
import com.dratavo.signnownew.data.dao.RoleDao;
import com.dratavo.signnownew.data.dao.RoleDao_Impl;
import com.dratavo.signnownew.data.dao.SignatureDao;
import com.dratavo.signnownew.data.dao.SignatureDao_Impl;
import com.dratavo.signnownew.data.dao.TokenDao;
import com.dratavo.signnownew.data.dao.TokenDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements the abstract DAO getters of AppDatabase; Room's base class calls createOpenHelper and
 * createInvalidationTracker while it initializes.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is filled on the first call to its getter; volatile makes the
     * unlocked null check in the getter see a fully built DAO that another thread published.
     */
    private volatile TokenDao accessTokenDao;
    private volatile DocumentDao documentDao;
    private volatile FolderDao folderDao;
    private volatile RoleDao roleDao;
    private volatile SignatureDao signatureDao;
    private volatile MultisignatureDao multisignatureDao;
    private volatile LocalDocumentChangesDao localDocumentDao;
    private volatile DocumentHighlightDao documentHighlightDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Room's Delegate takes the schema version here and compares it with the version stored in
        // the file to choose between creating, migrating or opening as is. The first string passed
        // after the delegate is the identity hash that createAllTables writes into
        // room_master_table, so the two must match.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Called for a new database and after a destructive drop; IF NOT EXISTS leaves an
                // existing table untouched. Because access_token declares a single INTEGER primary
                // key, its id column is an alias for SQLite's rowid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `access_token` (`id` INTEGER NOT NULL, `accessToken` TEXT NOT NULL, `tokenType` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `scope` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`id` TEXT NOT NULL, `created` INTEGER NOT NULL, `name` TEXT NOT NULL, `local_user_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `parent_id` TEXT NOT NULL, `system_folder` INTEGER NOT NULL, `shared` INTEGER NOT NULL, `teamName` TEXT, `team_id` TEXT, `teamType` TEXT, `documents_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // document has 35 columns; TEXT columns without NOT NULL, including the four with
                // the consent prefix, accept null, while every INTEGER flag and count here is NOT
                // NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `document` (`id` TEXT NOT NULL, `folder_id` TEXT, `user_id` TEXT, `name` TEXT NOT NULL, `updated` INTEGER NOT NULL, `signerEmails` TEXT, `signingStatus` TEXT NOT NULL, `uploadStatus` TEXT NOT NULL, `clientTimestamp` INTEGER NOT NULL, `mediumThumbnail` TEXT, `largeThumbnail` TEXT, `smallThumbnail` TEXT, `jsonData` TEXT, `isFileDownloaded` INTEGER NOT NULL, `canBeOpened` INTEGER NOT NULL, `downloadErrorCode` INTEGER NOT NULL, `createdOffline` INTEGER NOT NULL, `updatedOffline` INTEGER NOT NULL, `isTemplate` INTEGER NOT NULL, `ownerEmail` TEXT, `hasFields` INTEGER NOT NULL, `hasFieldInvites` INTEGER NOT NULL, `notarySealCount` INTEGER NOT NULL, `notaryInsertCount` INTEGER NOT NULL, `hasElectronicConsentSupport` INTEGER NOT NULL, `documentPath` TEXT, `fieldInviteIdWithConsent` TEXT, `electronicConsentId` TEXT, `user_local_id` TEXT, `created` INTEGER NOT NULL, `is_in_document_group` INTEGER NOT NULL, `consentelectronic_consent_id` TEXT, `consentfield_invite_consent_id` TEXT, `consentelectronic_consent_text` TEXT, `consentelectronic_consent_status` TEXT, PRIMARY KEY(`id`))");
                // signature allows null in created and is_temporary even though they are INTEGER,
                // unlike width, height, initials and storeType.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `signature` (`id` TEXT NOT NULL, `unique_id` TEXT, `user_id` TEXT NOT NULL, `initials` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `data` TEXT, `created` INTEGER, `apiActionId` TEXT, `storeType` INTEGER NOT NULL, `is_temporary` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `multisignature` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `initials` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `data` TEXT, `is_default` INTEGER NOT NULL, `is_temporary` INTEGER, `created_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // local_docs_fields is keyed on four columns together, so one document, folder and
                // user can have one row per saved_state; for example, doc A in folder F for user U
                // with saved_state 0 and with saved_state 1 are two separate rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_docs_fields` (`doc_id` TEXT NOT NULL, `folder_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `local_fields` TEXT, `timestamp` INTEGER NOT NULL, `has_changes` INTEGER NOT NULL, `saved_state` INTEGER NOT NULL, PRIMARY KEY(`doc_id`, `folder_id`, `user_id`, `saved_state`))");
                // local_docs_tools uses the same four-part key as local_docs_fields but has no
                // has_changes column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_docs_tools` (`doc_id` TEXT NOT NULL, `folder_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `local_tools` TEXT, `timestamp` INTEGER NOT NULL, `saved_state` INTEGER NOT NULL, PRIMARY KEY(`doc_id`, `folder_id`, `user_id`, `saved_state`))");
                // roles is keyed on id alone; document_id is a plain NOT NULL column with no
                // foreign key, so the schema does not tie a role row to an existing document row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `document_id` TEXT NOT NULL, `signing_order` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // The highlight table is keyed on documentId alone, so it holds at most one row
                // per document, whatever userId that row carries.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DOCUMENT_HIGHLIGHT_TABLE` (`documentId` TEXT NOT NULL, `isUnHighlighted` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`documentId`))");
                // room_master_table holds the schema identity hash, which Room reads on open and
                // compares with the hash given to RoomOpenHelper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE lets a later re-create overwrite the stored row under the same
                // id instead of failing on the key.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d3206481f1479ddbcc571624ab0572b')");
            }

            // Room calls this for a destructive fallback migration before createAllTables runs
            // again. It drops the nine entity tables but not room_master_table, whose row
            // createAllTables then replaces.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `access_token`");
                _db.execSQL("DROP TABLE IF EXISTS `folder`");
                _db.execSQL("DROP TABLE IF EXISTS `document`");
                _db.execSQL("DROP TABLE IF EXISTS `signature`");
                _db.execSQL("DROP TABLE IF EXISTS `multisignature`");
                _db.execSQL("DROP TABLE IF EXISTS `local_docs_fields`");
                _db.execSQL("DROP TABLE IF EXISTS `local_docs_tools`");
                _db.execSQL("DROP TABLE IF EXISTS `roles`");
                _db.execSQL("DROP TABLE IF EXISTS `DOCUMENT_HIGHLIGHT_TABLE`");
            }

            // Runs after createAllTables on a new file and passes the database to each registered
            // RoomDatabase.Callback in the order the callbacks were added; when none were added it
            // does nothing.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // mDatabase is set and the invalidation tracker is initialized before any callback
            // runs, so a callback that queries or observes tables already has a working tracker.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Runs before the migration steps and removes FTS sync triggers through DBUtil, so
            // migrations start from a file without them.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Runs after migrations. For each of the nine tables, in the order they are created,
            // it builds the expected TableInfo, reads the live one with TableInfo.read, and throws
            // IllegalStateException at the first table that differs. Opening then fails instead of
            // going on with a schema the DAOs do not match.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each map is sized to the number of columns put into it. Column takes the name,
                // the declared type, whether the column is NOT NULL, and its 1-based position in
                // the primary key, where 0 means it is not part of the key.
                final HashMap<String, TableInfo.Column> _columnsAccessToken = new HashMap<String, TableInfo.Column>(5);
                _columnsAccessToken.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsAccessToken.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 0));
                _columnsAccessToken.put("tokenType", new TableInfo.Column("tokenType", "TEXT", true, 0));
                _columnsAccessToken.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", true, 0));
                _columnsAccessToken.put("scope", new TableInfo.Column("scope", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccessToken = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAccessToken = new HashSet<TableInfo.Index>(0);
                // The expected table has no foreign keys and no indices, matching the CREATE
                // statement, which declares neither.
                final TableInfo _infoAccessToken = new TableInfo("access_token", _columnsAccessToken, _foreignKeysAccessToken, _indicesAccessToken);
                final TableInfo _existingAccessToken = TableInfo.read(_db, "access_token");
                // The exception message prints the expected and found descriptions one after the
                // other, so a column with the wrong type, nullability or key position can be
                // spotted by comparing the two.
                if (! _infoAccessToken.equals(_existingAccessToken)) {
                    throw new IllegalStateException("Migration didn't properly handle access_token(com.dratavo.signnownew.data.entity.TokenModel).\n"
                            + " Expected:\n" + _infoAccessToken + "\n"
                            + " Found:\n" + _existingAccessToken);
                }
                // folder is checked against its twelve columns; only teamName, team_id and
                // teamType are nullable, as in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(12);
                _columnsFolder.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsFolder.put("created", new TableInfo.Column("created", "INTEGER", true, 0));
                _columnsFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                _columnsFolder.put("local_user_id", new TableInfo.Column("local_user_id", "TEXT", true, 0));
                _columnsFolder.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0));
                _columnsFolder.put("parent_id", new TableInfo.Column("parent_id", "TEXT", true, 0));
                _columnsFolder.put("system_folder", new TableInfo.Column("system_folder", "INTEGER", true, 0));
                _columnsFolder.put("shared", new TableInfo.Column("shared", "INTEGER", true, 0));
                _columnsFolder.put("teamName", new TableInfo.Column("teamName", "TEXT", false, 0));
                _columnsFolder.put("team_id", new TableInfo.Column("team_id", "TEXT", false, 0));
                _columnsFolder.put("teamType", new TableInfo.Column("teamType", "TEXT", false, 0));
                _columnsFolder.put("documents_count", new TableInfo.Column("documents_count", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFolder = new TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
                final TableInfo _existingFolder = TableInfo.read(_db, "folder");
                if (! _infoFolder.equals(_existingFolder)) {
                    throw new IllegalStateException("Migration didn't properly handle folder(com.dratavo.signnownew.data.entity.FolderLocal).\n"
                            + " Expected:\n" + _infoFolder + "\n"
                            + " Found:\n" + _existingFolder);
                }
                // document is checked the same way. A column added to the CREATE statement without
                // a matching put here, or the reverse, makes the check throw after a migration.
                final HashMap<String, TableInfo.Column> _columnsDocument = new HashMap<String, TableInfo.Column>(35);
                _columnsDocument.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsDocument.put("folder_id", new TableInfo.Column("folder_id", "TEXT", false, 0));
                _columnsDocument.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
                _columnsDocument.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                _columnsDocument.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0));
                _columnsDocument.put("signerEmails", new TableInfo.Column("signerEmails", "TEXT", false, 0));
                _columnsDocument.put("signingStatus", new TableInfo.Column("signingStatus", "TEXT", true, 0));
                _columnsDocument.put("uploadStatus", new TableInfo.Column("uploadStatus", "TEXT", true, 0));
                _columnsDocument.put("clientTimestamp", new TableInfo.Column("clientTimestamp", "INTEGER", true, 0));
                _columnsDocument.put("mediumThumbnail", new TableInfo.Column("mediumThumbnail", "TEXT", false, 0));
                _columnsDocument.put("largeThumbnail", new TableInfo.Column("largeThumbnail", "TEXT", false, 0));
                _columnsDocument.put("smallThumbnail", new TableInfo.Column("smallThumbnail", "TEXT", false, 0));
                _columnsDocument.put("jsonData", new TableInfo.Column("jsonData", "TEXT", false, 0));
                _columnsDocument.put("isFileDownloaded", new TableInfo.Column("isFileDownloaded", "INTEGER", true, 0));
                _columnsDocument.put("canBeOpened", new TableInfo.Column("canBeOpened", "INTEGER", true, 0));
                _columnsDocument.put("downloadErrorCode", new TableInfo.Column("downloadErrorCode", "INTEGER", true, 0));
                _columnsDocument.put("createdOffline", new TableInfo.Column("createdOffline", "INTEGER", true, 0));
                _columnsDocument.put("updatedOffline", new TableInfo.Column("updatedOffline", "INTEGER", true, 0));
                _columnsDocument.put("isTemplate", new TableInfo.Column("isTemplate", "INTEGER", true, 0));
                _columnsDocument.put("ownerEmail", new TableInfo.Column("ownerEmail", "TEXT", false, 0));
                _columnsDocument.put("hasFields", new TableInfo.Column("hasFields", "INTEGER", true, 0));
                _columnsDocument.put("hasFieldInvites", new TableInfo.Column("hasFieldInvites", "INTEGER", true, 0));
                _columnsDocument.put("notarySealCount", new TableInfo.Column("notarySealCount", "INTEGER", true, 0));
                _columnsDocument.put("notaryInsertCount", new TableInfo.Column("notaryInsertCount", "INTEGER", true, 0));
                _columnsDocument.put("hasElectronicConsentSupport", new TableInfo.Column("hasElectronicConsentSupport", "INTEGER", true, 0));
                _columnsDocument.put("documentPath", new TableInfo.Column("documentPath", "TEXT", false, 0));
                _columnsDocument.put("fieldInviteIdWithConsent", new TableInfo.Column("fieldInviteIdWithConsent", "TEXT", false, 0));
                _columnsDocument.put("electronicConsentId", new TableInfo.Column("electronicConsentId", "TEXT", false, 0));
                _columnsDocument.put("user_local_id", new TableInfo.Column("user_local_id", "TEXT", false, 0));
                _columnsDocument.put("created", new TableInfo.Column("created", "INTEGER", true, 0));
                _columnsDocument.put("is_in_document_group", new TableInfo.Column("is_in_document_group", "INTEGER", true, 0));
                // The four consent-prefixed columns are expected as nullable TEXT; a difference in
                // nullability alone is enough to make equals fail.
                _columnsDocument.put("consentelectronic_consent_id", new TableInfo.Column("consentelectronic_consent_id", "TEXT", false, 0));
                _columnsDocument.put("consentfield_invite_consent_id", new TableInfo.Column("consentfield_invite_consent_id", "TEXT", false, 0));
                _columnsDocument.put("consentelectronic_consent_text", new TableInfo.Column("consentelectronic_consent_text", "TEXT", false, 0));
                _columnsDocument.put("consentelectronic_consent_status", new TableInfo.Column("consentelectronic_consent_status", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDocument = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDocument = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDocument = new TableInfo("document", _columnsDocument, _foreignKeysDocument, _indicesDocument);
                final TableInfo _existingDocument = TableInfo.read(_db, "document");
                if (! _infoDocument.equals(_existingDocument)) {
                    throw new IllegalStateException("Migration didn't properly handle document(com.dratavo.signnownew.data.entity.DocumentLocal).\n"
                            + " Expected:\n" + _infoDocument + "\n"
                            + " Found:\n" + _existingDocument);
                }
                // signature expects created and is_temporary to be nullable, so a migration that
                // adds either column with NOT NULL makes this check throw.
                final HashMap<String, TableInfo.Column> _columnsSignature = new HashMap<String, TableInfo.Column>(11);
                _columnsSignature.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsSignature.put("unique_id", new TableInfo.Column("unique_id", "TEXT", false, 0));
                _columnsSignature.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0));
                _columnsSignature.put("initials", new TableInfo.Column("initials", "INTEGER", true, 0));
                _columnsSignature.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
                _columnsSignature.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
                _columnsSignature.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                _columnsSignature.put("created", new TableInfo.Column("created", "INTEGER", false, 0));
                _columnsSignature.put("apiActionId", new TableInfo.Column("apiActionId", "TEXT", false, 0));
                _columnsSignature.put("storeType", new TableInfo.Column("storeType", "INTEGER", true, 0));
                _columnsSignature.put("is_temporary", new TableInfo.Column("is_temporary", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSignature = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSignature = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSignature = new TableInfo("signature", _columnsSignature, _foreignKeysSignature, _indicesSignature);
                final TableInfo _existingSignature = TableInfo.read(_db, "signature");
                if (! _infoSignature.equals(_existingSignature)) {
                    throw new IllegalStateException("Migration didn't properly handle signature(com.dratavo.signnownew.data.entity.SignatureModel).\n"
                            + " Expected:\n" + _infoSignature + "\n"
                            + " Found:\n" + _existingSignature);
                }
                // multisignature shares signature's size, data and is_temporary columns but
                // requires is_default and created_timestamp, and has no unique_id, apiActionId or
                // storeType.
                final HashMap<String, TableInfo.Column> _columnsMultisignature = new HashMap<String, TableInfo.Column>(9);
                _columnsMultisignature.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsMultisignature.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0));
                _columnsMultisignature.put("initials", new TableInfo.Column("initials", "INTEGER", true, 0));
                _columnsMultisignature.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
                _columnsMultisignature.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
                _columnsMultisignature.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                _columnsMultisignature.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0));
                _columnsMultisignature.put("is_temporary", new TableInfo.Column("is_temporary", "INTEGER", false, 0));
                _columnsMultisignature.put("created_timestamp", new TableInfo.Column("created_timestamp", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMultisignature = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMultisignature = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMultisignature = new TableInfo("multisignature", _columnsMultisignature, _foreignKeysMultisignature, _indicesMultisignature);
                final TableInfo _existingMultisignature = TableInfo.read(_db, "multisignature");
                if (! _infoMultisignature.equals(_existingMultisignature)) {
                    throw new IllegalStateException("Migration didn't properly handle multisignature(com.dratavo.signnownew.data.entity.MultisignatureModel).\n"
                            + " Expected:\n" + _infoMultisignature + "\n"
                            + " Found:\n" + _existingMultisignature);
                }
                // Key positions 1 to 4 record the composite key order doc_id, folder_id, user_id,
                // saved_state, matching PRIMARY KEY in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsLocalDocsFields = new HashMap<String, TableInfo.Column>(7);
                _columnsLocalDocsFields.put("doc_id", new TableInfo.Column("doc_id", "TEXT", true, 1));
                _columnsLocalDocsFields.put("folder_id", new TableInfo.Column("folder_id", "TEXT", true, 2));
                _columnsLocalDocsFields.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 3));
                _columnsLocalDocsFields.put("local_fields", new TableInfo.Column("local_fields", "TEXT", false, 0));
                _columnsLocalDocsFields.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                _columnsLocalDocsFields.put("has_changes", new TableInfo.Column("has_changes", "INTEGER", true, 0));
                _columnsLocalDocsFields.put("saved_state", new TableInfo.Column("saved_state", "INTEGER", true, 4));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDocsFields = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalDocsFields = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocalDocsFields = new TableInfo("local_docs_fields", _columnsLocalDocsFields, _foreignKeysLocalDocsFields, _indicesLocalDocsFields);
                final TableInfo _existingLocalDocsFields = TableInfo.read(_db, "local_docs_fields");
                if (! _infoLocalDocsFields.equals(_existingLocalDocsFields)) {
                    throw new IllegalStateException("Migration didn't properly handle local_docs_fields(com.dratavo.signnownew.data.entity.LocalDocumentFields).\n"
                            + " Expected:\n" + _infoLocalDocsFields + "\n"
                            + " Found:\n" + _existingLocalDocsFields);
                }
                // Uses the same four key positions as local_docs_fields, with six columns in all.
                final HashMap<String, TableInfo.Column> _columnsLocalDocsTools = new HashMap<String, TableInfo.Column>(6);
                _columnsLocalDocsTools.put("doc_id", new TableInfo.Column("doc_id", "TEXT", true, 1));
                _columnsLocalDocsTools.put("folder_id", new TableInfo.Column("folder_id", "TEXT", true, 2));
                _columnsLocalDocsTools.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 3));
                _columnsLocalDocsTools.put("local_tools", new TableInfo.Column("local_tools", "TEXT", false, 0));
                _columnsLocalDocsTools.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                _columnsLocalDocsTools.put("saved_state", new TableInfo.Column("saved_state", "INTEGER", true, 4));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDocsTools = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalDocsTools = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocalDocsTools = new TableInfo("local_docs_tools", _columnsLocalDocsTools, _foreignKeysLocalDocsTools, _indicesLocalDocsTools);
                final TableInfo _existingLocalDocsTools = TableInfo.read(_db, "local_docs_tools");
                if (! _infoLocalDocsTools.equals(_existingLocalDocsTools)) {
                    throw new IllegalStateException("Migration didn't properly handle local_docs_tools(com.dratavo.signnownew.data.entity.LocalDocumentTools).\n"
                            + " Expected:\n" + _infoLocalDocsTools + "\n"
                            + " Found:\n" + _existingLocalDocsTools);
                }
                // Only id carries a key position; document_id and signing_order are checked as
                // required TEXT.
                final HashMap<String, TableInfo.Column> _columnsRoles = new HashMap<String, TableInfo.Column>(4);
                _columnsRoles.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsRoles.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                _columnsRoles.put("document_id", new TableInfo.Column("document_id", "TEXT", true, 0));
                _columnsRoles.put("signing_order", new TableInfo.Column("signing_order", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoles = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoles = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoles = new TableInfo("roles", _columnsRoles, _foreignKeysRoles, _indicesRoles);
                final TableInfo _existingRoles = TableInfo.read(_db, "roles");
                if (! _infoRoles.equals(_existingRoles)) {
                    throw new IllegalStateException("Migration didn't properly handle roles(com.dratavo.signnownew.data.entity.RoleLocal).\n"
                            + " Expected:\n" + _infoRoles + "\n"
                            + " Found:\n" + _existingRoles);
                }
                // The table is read back by its exact upper-case name, as it was created, so
                // changing its case in only one of the two places would make the lookup miss.
                final HashMap<String, TableInfo.Column> _columnsDOCUMENTHIGHLIGHTTABLE = new HashMap<String, TableInfo.Column>(3);
                _columnsDOCUMENTHIGHLIGHTTABLE.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1));
                _columnsDOCUMENTHIGHLIGHTTABLE.put("isUnHighlighted", new TableInfo.Column("isUnHighlighted", "INTEGER", true, 0));
                _columnsDOCUMENTHIGHLIGHTTABLE.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDOCUMENTHIGHLIGHTTABLE = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDOCUMENTHIGHLIGHTTABLE = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDOCUMENTHIGHLIGHTTABLE = new TableInfo("DOCUMENT_HIGHLIGHT_TABLE", _columnsDOCUMENTHIGHLIGHTTABLE, _foreignKeysDOCUMENTHIGHLIGHTTABLE, _indicesDOCUMENTHIGHLIGHTTABLE);
                final TableInfo _existingDOCUMENTHIGHLIGHTTABLE = TableInfo.read(_db, "DOCUMENT_HIGHLIGHT_TABLE");
                if (! _infoDOCUMENTHIGHLIGHTTABLE.equals(_existingDOCUMENTHIGHLIGHTTABLE)) {
                    throw new IllegalStateException("Migration didn't properly handle DOCUMENT_HIGHLIGHT_TABLE(com.dratavo.signnownew.document_highlight.DocumentHighlightData).\n"
                            + " Expected:\n" + _infoDOCUMENTHIGHLIGHTTABLE + "\n"
                            + " Found:\n" + _existingDOCUMENTHIGHLIGHTTABLE);
                }
            }
        }, "2d3206481f1479ddbcc571624ab0572b", "24b04e3054c5c2a6c5cd65bc84d165b0");
        // Builds the SupportSQLiteOpenHelper configuration from Room's settings: the database file
        // name, and the RoomOpenHelper callback that drives create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The factory carried in config picks the concrete SQLite implementation; Room keeps the
        // returned helper and uses it for all database access.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * The shadow-table and view maps are empty because the schema created above has no FTS tables
     * and no views.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracker watches only the tables named here, so a table missing from this list would
        // not notify observers when its rows change.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "access_token","folder","document","signature","multisignature","local_docs_fields","local_docs_tools","roles","DOCUMENT_HIGHLIGHT_TABLE");
    }

    /**
     * Deletes every row of the nine tables but keeps their schema and room_master_table;
     * assertNotMainThread makes the call fail when it is made on the main thread.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // The writable connection is taken before the transaction starts, so the deletes and the
        // cleanup in finally run on the same connection.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is started through Room's methods so its own transaction handling
            // applies. If any DELETE throws, setTransactionSuccessful is skipped and
            // endTransaction rolls back every delete made so far.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `access_token`");
            _db.execSQL("DELETE FROM `folder`");
            _db.execSQL("DELETE FROM `document`");
            _db.execSQL("DELETE FROM `signature`");
            _db.execSQL("DELETE FROM `multisignature`");
            _db.execSQL("DELETE FROM `local_docs_fields`");
            _db.execSQL("DELETE FROM `local_docs_tools`");
            _db.execSQL("DELETE FROM `roles`");
            _db.execSQL("DELETE FROM `DOCUMENT_HIGHLIGHT_TABLE`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint copies logged pages back into the main file so the VACUUM that
            // follows can shrink it; query returns a cursor, which is closed at once because only
            // the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. When the caller still holds an outer
            // transaction, the step is skipped: the rows are gone but the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: an existing DAO is returned without taking the lock, and the second
     * null check under the lock makes two racing threads share one instance. All eight getters
     * lock the same database object, so first calls to different getters briefly wait for each
     * other.
     */
    @Override
    public SignatureDao getSignatureDao() {
        if (signatureDao != null) {
            return signatureDao;
        } else {
            synchronized(this) {
                if(signatureDao == null) {
                    // The DAO is built with this database, so its queries and transactions go
                    // through the open helper and invalidation tracker set up above.
                    signatureDao = new SignatureDao_Impl(this);
                }
                return signatureDao;
            }
        }
    }

    /**
     * Same locking pattern, backed by the accessTokenDao field.
     */
    @Override
    public TokenDao getTokenDao() {
        if (accessTokenDao != null) {
            return accessTokenDao;
        } else {
            synchronized(this) {
                if(accessTokenDao == null) {
                    accessTokenDao = new TokenDao_Impl(this);
                }
                return accessTokenDao;
            }
        }
    }

    /**
     * Same pattern; one DocumentDao_Impl serves every caller once it has been created.
     */
    @Override
    public DocumentDao getDocumentsDao() {
        if (documentDao != null) {
            return documentDao;
        } else {
            synchronized(this) {
                if(documentDao == null) {
                    documentDao = new DocumentDao_Impl(this);
                }
                return documentDao;
            }
        }
    }

    /**
     * Same pattern, backed by the localDocumentDao field; it is the DAO type named for local
     * document changes, alongside the two local_docs tables.
     */
    @Override
    public LocalDocumentChangesDao getLocalDocumentChangesDao() {
        if (localDocumentDao != null) {
            return localDocumentDao;
        } else {
            synchronized(this) {
                if(localDocumentDao == null) {
                    localDocumentDao = new LocalDocumentChangesDao_Impl(this);
                }
                return localDocumentDao;
            }
        }
    }

    /**
     * Same pattern for the DAO type named for roles, alongside the roles table.
     */
    @Override
    public RoleDao getRolesDao() {
        if (roleDao != null) {
            return roleDao;
        } else {
            synchronized(this) {
                if(roleDao == null) {
                    roleDao = new RoleDao_Impl(this);
                }
                return roleDao;
            }
        }
    }

    /**
     * Same pattern for the DAO type named for multisignatures, alongside the multisignature table.
     */
    @Override
    public MultisignatureDao getMultisignatureDao() {
        if (multisignatureDao != null) {
            return multisignatureDao;
        } else {
            synchronized(this) {
                if(multisignatureDao == null) {
                    multisignatureDao = new MultisignatureDao_Impl(this);
                }
                return multisignatureDao;
            }
        }
    }

    /**
     * Same pattern for the DAO type named for folders, alongside the folder table.
     */
    @Override
    public FolderDao getFoldersDao() {
        if (folderDao != null) {
            return folderDao;
        } else {
            synchronized(this) {
                if(folderDao == null) {
                    folderDao = new FolderDao_Impl(this);
                }
                return folderDao;
            }
        }
    }

    /**
     * Same pattern for the DAO type named for document highlights, alongside
     * DOCUMENT_HIGHLIGHT_TABLE.
     */
    @Override
    public DocumentHighlightDao getDocumentsHighlightDao() {
        if (documentHighlightDao != null) {
            return documentHighlightDao;
        } else {
            synchronized(this) {
                if(documentHighlightDao == null) {
                    documentHighlightDao = new DocumentHighlightDao_Impl(this);
                }
                return documentHighlightDao;
            }
        }
    }
}
