/*
 * Reads and writes rows of the document table as DocumentLocal entities through a RoomDatabase.
 * Writes run synchronously, each in its own transaction, through the insertion, update and
 * deletion adapters or the shared and compiled statements built in the constructor. Reads bind
 * their arguments when called and return RxJava Single or Flowable values. Their callables open a
 * cursor, turn each row into a DocumentLocal or an id, and close the cursor. The same 35 columns
 * appear in the insert and update binds, in each SELECT * mapping and in cursorToDocumentLocal, so
 * a column change has to be made in all of them.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratavo.signnownew.data.entity.DocumentLocal;
import com.dratavo.signnownew.data.entity.ElectronicConsentInfo;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set once in the constructor, and the adapters and shared statements are
 * reused on each call rather than rebuilt.
 */
public final class DocumentDao_Impl implements DocumentDao {
    /**
     * Every method asserts, begins and ends transactions, compiles statements and runs queries on
     * this one database, and each adapter and shared statement below is built on it as well.
     */
    private final RoomDatabase database;

    /**
     * Used by insertDocument and insertDocuments; its bind fixes the stored layout that every
     * reader below turns back into an entity.
     */
    private final EntityInsertionAdapter<DocumentLocal> insertionAdapterOfDocumentLocal;

    /**
     * Used only by deleteDocuments, which removes rows by id.
     */
    private final EntityDeletionOrUpdateAdapter<DocumentLocal> deletionAdapterOfDocumentLocal;

    /**
     * Used only by updateDocument; its bind repeats the insert bind and adds the id for the WHERE
     * clause.
     */
    private final EntityDeletionOrUpdateAdapter<DocumentLocal> updateAdapterOfDocumentLocal;

    /**
     * Serves every updateDocumentName call, which acquires, binds and releases it each time.
     */
    private final SharedSQLiteStatement updateNameStatement;

    /**
     * Serves every deleteDocumentsByFolder call in the same acquire, bind and release pattern.
     */
    private final SharedSQLiteStatement deleteByFolderStatement;

    /**
     * Builds each adapter and statement once. A statement asks for its SQL text through
     * createQuery when it is compiled on first acquire, so the SQL strings below are read lazily
     * and not here.
     */
    public DocumentDao_Impl(RoomDatabase database) {
        this.database = database;
        // Binds one DocumentLocal into the 35 placeholders; insert and insertAndReturnIdsList both
        // run this bind once per entity.
        this.insertionAdapterOfDocumentLocal = new EntityInsertionAdapter<DocumentLocal>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a new row that clashes on a unique key replaces the
                // stored row instead of failing. The column order here fixes the bind indices used
                // below, 1 through 35, so any column added or moved must be changed in both
                // places.
                return "INSERT OR REPLACE INTO `document`(`id`,`folder_id`,`user_id`,`name`,`updated`,`signerEmails`,`signingStatus`,`uploadStatus`,`clientTimestamp`,`mediumThumbnail`,`largeThumbnail`,`smallThumbnail`,`jsonData`,`isFileDownloaded`,`canBeOpened`,`downloadErrorCode`,`createdOffline`,`updatedOffline`,`isTemplate`,`ownerEmail`,`hasFields`,`hasFieldInvites`,`notarySealCount`,`notaryInsertCount`,`hasElectronicConsentSupport`,`documentPath`,`fieldInviteIdWithConsent`,`electronicConsentId`,`user_local_id`,`created`,`is_in_document_group`,`consentelectronic_consent_id`,`consentfield_invite_consent_id`,`consentelectronic_consent_text`,`consentelectronic_consent_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Writes every column of the entity: nullable text as NULL, numbers as they are, flags
            // as 1 or 0, so the stored row mirrors the whole object. Because the statement
            // replaces the row, a field left null here clears any value the stored row held for
            // that column.
            @Override
            public void bind(SupportSQLiteStatement stmt, DocumentLocal value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // folder_id is what the folder queries below filter on, and folder_id = NULL never
                // matches, so a document stored with a null folder is never returned by them.
                if (value.getFolderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFolderId());
                }
                // user_id, parameter 3, is a separate column from user_local_id, parameter 29; the
                // per-user filters in this class read only user_local_id.
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
                // name is also the one column that updateDocumentName rewrites on its own.
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                // updated is the sort key of observeDocuments, getDocuments and
                // getDocumentsByUploadStatus, which list larger values first.
                stmt.bindLong(5, value.getUpdated());
                // The signer emails go in as one string, exactly as the entity holds them; nothing
                // here splits or checks them.
                if (value.getSignerEmails() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSignerEmails());
                }
                // signingStatus is the column that DocumentLocalRepositoryImpl matches in
                // getSignedDocuments and getDocumentIdsByState.
                if (value.getSigningStatus() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSigningStatus());
                }
                // uploadStatus is compared with = in getDocumentsByUploadStatus, so a row is found
                // there only when its stored text equals the caller's value.
                if (value.getUploadStatus() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUploadStatus());
                }
                // clientTimestamp is a primitive long, so it is always written and never stored as
                // NULL from this path.
                stmt.bindLong(9, value.getClientTimestamp());
                // The three thumbnail values are stored independently, and any one of them can be
                // NULL while the others hold text.
                if (value.getMediumThumbnail() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getMediumThumbnail());
                }
                if (value.getLargeThumbnail() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLargeThumbnail());
                }
                if (value.getSmallThumbnail() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSmallThumbnail());
                }
                // jsonData is the column that getDocumentIdsExcludingJsonData tests with NOT IN,
                // and a NULL stored here keeps the row out of that query's results.
                if (value.getJsonData() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getJsonData());
                }
                // Booleans are stored as 1 or 0, and the readers treat any nonzero value as true.
                final int tmp_isFileDownloaded = value.isFileDownloaded() ? 1 : 0;
                // isFileDownloaded lands in parameter 14, and the readers turn it back into a
                // boolean by comparing with 0.
                stmt.bindLong(14, tmp_isFileDownloaded);
                final int tmp = value.getCanBeOpened() ? 1 : 0;
                stmt.bindLong(15, tmp);
                // A plain int is stored here, so no NULL can be written to this column from this
                // entity.
                stmt.bindLong(16, value.getDownloadErrorCode());
                // createdOffline is stored as 1 or 0 so that getDocumentsByUploadStatus can
                // compare it with its own 1 or 0 argument.
                final int tmp_createdOffline = value.getCreatedOffline() ? 1 : 0;
                stmt.bindLong(17, tmp_createdOffline);
                // updatedOffline uses the same 1 or 0 encoding at parameter 18.
                final int tmp_updatedOffline = value.getUpdatedOffline() ? 1 : 0;
                stmt.bindLong(18, tmp_updatedOffline);
                // isTemplate, parameter 19, is a flag like the others, and no query in this class
                // filters on it.
                final int tmp_3 = value.isTemplate() ? 1 : 0;
                stmt.bindLong(19, tmp_3);
                // ownerEmail, parameter 20, is plain text with no link to user_id or
                // user_local_id.
                if (value.getOwnerEmail() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getOwnerEmail());
                }
                // hasFields and hasFieldInvites, parameters 21 and 22, are separate flags written
                // independently, so either can be set without the other.
                final int tmp_5 = value.getHasFields() ? 1 : 0;
                stmt.bindLong(21, tmp_5);
                final int tmp_6 = value.getHasFieldInvites() ? 1 : 0;
                stmt.bindLong(22, tmp_6);
                // Both notary counts are plain ints at 23 and 24; a count of 0 is stored as 0 and
                // reads back the same as a NULL would.
                stmt.bindLong(23, value.getNotarySealCount());
                stmt.bindLong(24, value.getNotaryInsertCount());
                // hasElectronicConsentSupport, parameter 25, is written apart from the consent
                // columns, so a row can hold the flag true with no consent stored, or the reverse.
                final int tmp_7 = value.getHasElectronicConsentSupport() ? 1 : 0;
                stmt.bindLong(25, tmp_7);
                // documentPath, parameter 26, is kept as plain text; nothing here checks that
                // anything exists at that path.
                if (value.getDocumentPath() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getDocumentPath());
                }
                // fieldInviteIdWithConsent (27) and electronicConsentId (28) are top-level columns
                // kept apart from the embedded consent columns 32 to 35, so writing one set never
                // changes the other.
                if (value.getFieldInviteIdWithConsent() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getFieldInviteIdWithConsent());
                }
                if (value.getElectronicConsentId() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getElectronicConsentId());
                }
                // getLocalUserId feeds user_local_id, the column that every per-user query in this
                // class and in DocumentsStorage matches. A document written with another value
                // drops out of the current user's lists.
                if (value.getLocalUserId() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getLocalUserId());
                }
                stmt.bindLong(30, value.getCreated());
                // is_in_document_group, parameter 31, is the last plain column; the four consent
                // columns follow it.
                final int tmp_8 = value.isInvolvedInDocumentGroup() ? 1 : 0;
                stmt.bindLong(31, tmp_8);

                // The consent object is read once so all four of its fields come from the same
                // instance.
                final ElectronicConsentInfo electronicConsentInfo = value.getElectronicConsentInfo();
                // With a consent object present, each of its four fields is written or nulled on
                // its own, so a consent holding only a status keeps NULL in the other three
                // columns.
                if (electronicConsentInfo != null) {
                    if (electronicConsentInfo.getElectronicConsentId() == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindString(32, electronicConsentInfo.getElectronicConsentId());
                    }
                    if (electronicConsentInfo.getFieldInviteId() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, electronicConsentInfo.getFieldInviteId());
                    }
                    if (electronicConsentInfo.getElectronicConsentText() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, electronicConsentInfo.getElectronicConsentText());
                    }
                    if (electronicConsentInfo.getElectronicConsentStatus() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, electronicConsentInfo.getElectronicConsentStatus());
                    }
                } else {
                    // With no consent object, all four consent columns are written as NULL. The
                    // readers then return a null consent, so null survives a write and read.
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                }
            }
        };
        // Deletes whichever row carries the entity's id; none of the entity's other fields are
        // used.
        this.deletionAdapterOfDocumentLocal = new EntityDeletionOrUpdateAdapter<DocumentLocal>(database) {
            @Override
            public String createQuery() {
                // There is no folder or user condition, so the stored row goes whatever
                // user_local_id it holds.
                return "DELETE FROM `document` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocumentLocal value) {
                // Only the id is bound. An entity with a null id matches no row, and
                // handleMultiple skips it without notice.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        // Rewrites every column of the row whose id equals the entity's id, taking all the new
        // values from the entity.
        this.updateAdapterOfDocumentLocal = new EntityDeletionOrUpdateAdapter<DocumentLocal>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops this one statement on a constraint violation and undoes
                // its changes. If no row has the given id, nothing is updated and no row is
                // inserted, unlike the INSERT OR REPLACE path.
                return "UPDATE OR ABORT `document` SET `id` = ?,`folder_id` = ?,`user_id` = ?,`name` = ?,`updated` = ?,`signerEmails` = ?,`signingStatus` = ?,`uploadStatus` = ?,`clientTimestamp` = ?,`mediumThumbnail` = ?,`largeThumbnail` = ?,`smallThumbnail` = ?,`jsonData` = ?,`isFileDownloaded` = ?,`canBeOpened` = ?,`downloadErrorCode` = ?,`createdOffline` = ?,`updatedOffline` = ?,`isTemplate` = ?,`ownerEmail` = ?,`hasFields` = ?,`hasFieldInvites` = ?,`notarySealCount` = ?,`notaryInsertCount` = ?,`hasElectronicConsentSupport` = ?,`documentPath` = ?,`fieldInviteIdWithConsent` = ?,`electronicConsentId` = ?,`user_local_id` = ?,`created` = ?,`is_in_document_group` = ?,`consentelectronic_consent_id` = ?,`consentfield_invite_consent_id` = ?,`consentelectronic_consent_text` = ?,`consentelectronic_consent_status` = ? WHERE `id` = ?";
            }

            // Parameters 1 to 35 repeat the insert bind one for one and 36 is the key, so a new
            // table column needs a SET entry, a bind here and a bind in the insert adapter.
            @Override
            public void bind(SupportSQLiteStatement stmt, DocumentLocal value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // The row is found by id alone, so writing a different folder_id here moves the
                // document into that folder's lists.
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
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                // As in the insert, a changed updated value moves the row within the lists sorted
                // by updated.
                stmt.bindLong(5, value.getUpdated());
                if (value.getSignerEmails() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSignerEmails());
                }
                if (value.getSigningStatus() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSigningStatus());
                }
                if (value.getUploadStatus() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUploadStatus());
                }
                stmt.bindLong(9, value.getClientTimestamp());
                if (value.getMediumThumbnail() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getMediumThumbnail());
                }
                if (value.getLargeThumbnail() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLargeThumbnail());
                }
                if (value.getSmallThumbnail() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSmallThumbnail());
                }
                if (value.getJsonData() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getJsonData());
                }
                // The same 1 or 0 encoding as the insert adapter keeps the update and the queries
                // in step.
                final int tmp = value.isFileDownloaded() ? 1 : 0;
                stmt.bindLong(14, tmp);
                final int tmp_canBeOpened = value.getCanBeOpened() ? 1 : 0;
                stmt.bindLong(15, tmp_canBeOpened);
                // downloadErrorCode comes from a plain int, so every update sets it, to 0 when the
                // entity carries 0.
                stmt.bindLong(16, value.getDownloadErrorCode());
                final int tmp_created1Offline = value.getCreatedOffline() ? 1 : 0;
                stmt.bindLong(17, tmp_created1Offline);
                final int tmp_updated1Offline = value.getUpdatedOffline() ? 1 : 0;
                stmt.bindLong(18, tmp_updated1Offline);
                final int tmp_9 = value.isTemplate() ? 1 : 0;
                stmt.bindLong(19, tmp_9);
                if (value.getOwnerEmail() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getOwnerEmail());
                }
                final int tmp_10 = value.getHasFields() ? 1 : 0;
                stmt.bindLong(21, tmp_10);
                final int tmp_11 = value.getHasFieldInvites() ? 1 : 0;
                stmt.bindLong(22, tmp_11);
                stmt.bindLong(23, value.getNotarySealCount());
                stmt.bindLong(24, value.getNotaryInsertCount());
                final int tmp_12 = value.getHasElectronicConsentSupport() ? 1 : 0;
                stmt.bindLong(25, tmp_12);
                if (value.getDocumentPath() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getDocumentPath());
                }
                if (value.getFieldInviteIdWithConsent() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getFieldInviteIdWithConsent());
                }
                if (value.getElectronicConsentId() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getElectronicConsentId());
                }
                // Changing the local user id in an update moves the row out of one user's per-user
                // queries and into another's.
                if (value.getLocalUserId() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getLocalUserId());
                }
                stmt.bindLong(30, value.getCreated());
                final int tmp_13 = value.isInvolvedInDocumentGroup() ? 1 : 0;
                stmt.bindLong(31, tmp_13);

                // Consent binding must stay in step with the insert adapter at indices 32 to 35,
                // with 36 left for the WHERE id.
                final ElectronicConsentInfo electronicConsentInfo = value.getElectronicConsentInfo();
                // A consent present on the entity overwrites all four consent columns and nulls
                // the ones whose fields are null.
                if (electronicConsentInfo != null) {
                    if (electronicConsentInfo.getElectronicConsentId() == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindString(32, electronicConsentInfo.getElectronicConsentId());
                    }
                    if (electronicConsentInfo.getFieldInviteId() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, electronicConsentInfo.getFieldInviteId());
                    }
                    if (electronicConsentInfo.getElectronicConsentText() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, electronicConsentInfo.getElectronicConsentText());
                    }
                    if (electronicConsentInfo.getElectronicConsentStatus() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, electronicConsentInfo.getElectronicConsentStatus());
                    }
                } else {
                    // With no consent object the update clears all four consent columns, so a
                    // stored consent is dropped when the entity's consent is null.
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                }

                // Parameter 36 is the WHERE id, taken from the same entity whose id is also
                // written to parameter 1. The row is found by the object's own id, so this path
                // cannot move a row to a new id.
                if (value.getId() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getId());
                }
            }
        };
        // Created but never stored or used
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM document WHERE user_id = ?";
                return _query;
            }
        };
        // Renames one row and leaves its other columns alone, unlike updateDocument, which
        // rewrites them all.
        this.updateNameStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // "==" and "=" mean the same in SQLite. The name is parameter 1 and the id is
                // parameter 2, in the order updateDocumentName binds them.
                final String _query = "UPDATE document SET name = ? WHERE id == ?";
                return _query;
            }
        };
        // Removes by folder alone, while deleteDocumentsByIds also requires the user and a list of
        // ids.
        this.deleteByFolderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The folder is matched on its own, with no user filter, so this removes the
                // folder's documents for every user.
                final String _query = "DELETE FROM document WHERE folder_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertDocument(DocumentLocal document) {
        // Fails fast if called from inside a suspending transaction, where this blocking
        // transaction could deadlock. The write runs in its own transaction, so it is all or
        // nothing.
        this.database.assertNotSuspendingTransaction();
        // The transaction opens only after the suspending-transaction check, so a failed check
        // leaves no transaction open.
        this.database.beginTransaction();
        try {
            // Row ids are not returned on this path, and a replaced row is dropped without notice.
            insertionAdapterOfDocumentLocal.insert(document);
            // Marks the work for commit. If insert throws, this line is skipped and endTransaction
            // rolls the write back.
            this.database.setTransactionSuccessful();
        } finally {
            // Running in finally, endTransaction always closes the transaction and commits only
            // when it was marked successful above.
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertDocuments(List<DocumentLocal> documents) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One row id is returned for each input entity, in input order. All inserts commit
            // together, or none do if one fails.
            List<Long> result = insertionAdapterOfDocumentLocal.insertAndReturnIdsList(documents);
            this.database.setTransactionSuccessful();
            // The return sits inside try, so the finally block ends and commits the transaction
            // before the ids reach the caller; DocumentsStorage and DocumentLocalRepositoryImpl
            // wrap this call in fromCallable.
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateDocument(DocumentLocal document) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The count of updated rows is dropped, so an id with no stored row passes without
            // notice.
            updateAdapterOfDocumentLocal.handle(document);
            // If the UPDATE aborts, handle throws and skips this line, so endTransaction undoes
            // the whole call.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * An empty list deletes nothing, and the empty transaction still commits.
     */
    @Override
    public void deleteDocuments(List<DocumentLocal> documents) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each entity is deleted by its id alone. All deletes share one transaction, so a
            // failure undoes every one of them.
            deletionAdapterOfDocumentLocal.handleMultiple(documents);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateDocumentName(String name, String documentId) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the finally
        // block after endTransaction, so the pool gets it back on failure too.
        final SupportSQLiteStatement _stmt = updateNameStatement.acquire();
        int _argIndex = 1;
        // A null name is written as NULL and is not skipped.
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        // A null documentId makes "id == NULL", which matches nothing, so no row is renamed.
        if (documentId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, documentId);
        }
        // Both arguments are bound before the transaction opens; only the execute runs inside it.
        this.database.beginTransaction();
        try {
            // The number of affected rows is not returned, so renaming an id that does not exist
            // passes without notice.
            _stmt.executeUpdateDelete();
            // Commit is marked only after the update ran without throwing.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction so the statement is not reused while this
            // transaction is still open.
            updateNameStatement.release(_stmt);
        }
    }

    /**
     * Reads only the ids of one folder for one user. DocumentsStorage.countDocuments and
     * deleteDocumentsNotInList build on it, and so do the repository's getFolderDocumentCounts,
     * getDocumentIdsByFolder and getDocumentIdsInFolders.
     */
    @Override
    public Single<List<String>> getDocumentIds(final String folderId, final String localUserId) {
        // Only the first column, id, is read. Binding is done here at call time, but the query
        // runs only when the Single is subscribed.
        final String _sql = "SELECT id FROM document WHERE folder_id = ? AND user_local_id = ?";
        // Takes a pooled query sized for two arguments, matching the two placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null argument is bound as NULL, and "= NULL" never matches, so a null folder or user
        // yields an empty list and not an error.
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        _argIndex = 2;
        // The user argument is matched against user_local_id, not user_id.
        if (localUserId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, localUserId);
        }
        // Each subscription calls the callable again and reads the table as it stands at that
        // moment.
        return Single.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                // The final false means no cancellation signal is given, so the query runs to the
                // end once started.
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // getCount is used only to presize the list. Once the cursor is closed in the
                    // finally block, the list is all that remains.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        // Column 0 is id because the query selects nothing else, and a row with a
                        // NULL id would add null to the list.
                        _result.add(_cursor.getString(0));
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when reading a row throws.
                    _cursor.close();
                }
            }

            // The pooled query is given back only when this callable is garbage collected. While
            // the Single lives it can be subscribed many times, each time with the same bound
            // arguments.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The live form of getDocuments, with the same folder and user filter and the same order,
     * emitted again whenever the table changes. DocumentsStorage.getDocumentsInFolder and the
     * repository's getDocumentsInFolder return it.
     */
    @Override
    public Flowable<List<DocumentLocal>> observeDocuments(final String folderId, final String userId) {
        // Rows are ordered newest first by updated. getDocumentsByUser below gives no order.
        final String _sql = "SELECT * FROM document WHERE folder_id = ? AND user_local_id = ? ORDER BY updated DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // The Flowable runs the query again each time the "document" table is reported changed.
        // Each run emits the whole list afresh, not just the changes, and a change to any row of
        // the table triggers it, even one outside this folder and user.
        return RxRoom.createFlowable(this.database, false, new String[]{"document"}, new Callable<List<DocumentLocal>>() {
            // The false given to createFlowable means this callable is not wrapped in a
            // transaction. The callable also runs once on subscription, so a subscriber gets the
            // current list without waiting for a change.
            @Override
            public List<DocumentLocal> call() {
                // Each run uses the arguments bound when observeDocuments was called, so the
                // folder and user stay fixed for the Flowable's whole life.
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // Column indices are resolved once per run. A missing column throws at once,
                    // so a schema change shows up here and not as wrong values.
                    final int idColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Looking columns up by name lets SELECT * work whatever order the table keeps
                    // its columns in.
                    final int folderIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
                    final int userIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int nameColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int updatedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int signerEmailsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signerEmails");
                    final int signingStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signingStatus");
                    final int uploadStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
                    final int clientTimestampColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
                    final int mediumThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumThumbnail");
                    final int largeThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "largeThumbnail");
                    final int smallThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbnail");
                    final int jsonDataColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
                    final int isFileDownloadedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
                    final int canBeOpenedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeOpened");
                    final int downloadErrorCodeColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadErrorCode");
                    final int createdOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOffline");
                    final int updatedOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOffline");
                    final int isTemplateColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemplate");
                    final int ownerEmailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerEmail");
                    final int hasFieldsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFields");
                    final int hasFieldInvitesColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFieldInvites");
                    final int notarySealCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notarySealCount");
                    final int notaryInsertCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryInsertCount");
                    final int hasElectronicConsentSupportColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasElectronicConsentSupport");
                    final int documentPathColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
                    final int fieldInviteIdWithConsentColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldInviteIdWithConsent");
                    final int electronicConsentIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "electronicConsentId");
                    final int userLocalIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_local_id");
                    final int createdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int isInDocumentGroupColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_document_group");
                    // The four columns whose names start with "consent" make up the embedded
                    // consent object and are read apart from the top-level electronicConsentId and
                    // fieldInviteIdWithConsent columns.
                    final int electronicConsentInfoColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_id");
                    final int electronicFieldInviteIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentfield_invite_consent_id");
                    final int electronicConsentTextColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_text");
                    final int electronicConsentStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_status");
                    final List<DocumentLocal> _result = new ArrayList<DocumentLocal>(_cursor.getCount());
                    // One DocumentLocal is built per row in the cursor's order, which here is
                    // updated, largest first.
                    while (_cursor.moveToNext()) {
                        final String _tmpId;
                        // Text columns come back as Java strings, and a NULL column gives null.
                        _tmpId = _cursor.getString(idColIndex);
                        final String _tmpFolderId;
                        _tmpFolderId = _cursor.getString(folderIdColIndex);
                        final String _tmpUserId;
                        // user_id is read back into the entity but plays no part in the filter,
                        // which uses user_local_id.
                        _tmpUserId = _cursor.getString(userIdColIndex);
                        final String _tmpName;
                        _tmpName = _cursor.getString(nameColIndex);
                        final long _tmpUpdated;
                        // A stored NULL reads as 0 here, and SQLite sorts such rows after every
                        // non-NULL value in this descending order.
                        _tmpUpdated = _cursor.getLong(updatedColIndex);
                        final String _tmpSignerEmails;
                        _tmpSignerEmails = _cursor.getString(signerEmailsColIndex);
                        final String _tmpSigningStatus;
                        _tmpSigningStatus = _cursor.getString(signingStatusColIndex);
                        final String _tmpUploadStatus;
                        _tmpUploadStatus = _cursor.getString(uploadStatusColIndex);
                        final long _tmpClientTimestamp;
                        _tmpClientTimestamp = _cursor.getLong(clientTimestampColIndex);
                        final String _tmpMediumThumbnail;
                        _tmpMediumThumbnail = _cursor.getString(mediumThumbnailColIndex);
                        final String _tmpLargeThumbnail;
                        _tmpLargeThumbnail = _cursor.getString(largeThumbnailColIndex);
                        final String _tmpSmallThumbnail;
                        _tmpSmallThumbnail = _cursor.getString(smallThumbnailColIndex);
                        final String _tmpJsonData;
                        _tmpJsonData = _cursor.getString(jsonDataColIndex);
                        final boolean _tmpIsFileDownloaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(isFileDownloadedColIndex);
                        // Flags are stored as integers, and any nonzero value reads as true. NULL
                        // reads as 0, so as false.
                        _tmpIsFileDownloaded = _tmp != 0;
                        final boolean _tmpCanBeOpened;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(canBeOpenedColIndex);
                        _tmpCanBeOpened = _tmp_1 != 0;
                        final int _tmpDownloadErrorCode;
                        // Numeric columns that hold NULL read as 0 through getInt and getLong.
                        _tmpDownloadErrorCode = _cursor.getInt(downloadErrorCodeColIndex);
                        final boolean _tmpCreatedOffline;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(createdOfflineColIndex);
                        _tmpCreatedOffline = _tmp_2 != 0;
                        final boolean _tmpUpdatedOffline;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(updatedOfflineColIndex);
                        _tmpUpdatedOffline = _tmp_3 != 0;
                        final boolean _tmpIsTemplate;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(isTemplateColIndex);
                        _tmpIsTemplate = _tmp_4 != 0;
                        final String _tmpOwnerEmail;
                        _tmpOwnerEmail = _cursor.getString(ownerEmailColIndex);
                        final boolean _tmpHasFields;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(hasFieldsColIndex);
                        _tmpHasFields = _tmp_5 != 0;
                        final boolean _tmpHasFieldInvites;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(hasFieldInvitesColIndex);
                        _tmpHasFieldInvites = _tmp_6 != 0;
                        final int _tmpNotarySealCount;
                        _tmpNotarySealCount = _cursor.getInt(notarySealCountColIndex);
                        final int _tmpNotaryInsertCount;
                        _tmpNotaryInsertCount = _cursor.getInt(notaryInsertCountColIndex);
                        final boolean _tmpHasElectronicConsentSupport;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(hasElectronicConsentSupportColIndex);
                        _tmpHasElectronicConsentSupport = _tmp_7 != 0;
                        final String _tmpDocumentPath;
                        _tmpDocumentPath = _cursor.getString(documentPathColIndex);
                        final String _tmpFieldInviteIdWithConsent;
                        _tmpFieldInviteIdWithConsent = _cursor.getString(fieldInviteIdWithConsentColIndex);
                        final String _tmpElectronicConsentId;
                        _tmpElectronicConsentId = _cursor.getString(electronicConsentIdColIndex);
                        final String _tmpUserLocalId;
                        // user_local_id is read back too, so each entity carries the same local
                        // user id the filter matched.
                        _tmpUserLocalId = _cursor.getString(userLocalIdColIndex);
                        final long _tmpCreated;
                        _tmpCreated = _cursor.getLong(createdColIndex);
                        final boolean _tmpIsInDocumentGroup;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(isInDocumentGroupColIndex);
                        _tmpIsInDocumentGroup = _tmp_8 != 0;
                        final ElectronicConsentInfo electronicConsentInfo;
                        // The embedded consent object comes back as null only when all four
                        // consent columns are NULL. If one column holds a value, an
                        // ElectronicConsentInfo is built and the other fields stay null. A stored
                        // consent whose four fields were all null therefore reads back as a null
                        // object, not as an empty one.
                        if (_cursor.isNull(electronicConsentInfoColIndex) && _cursor.isNull(electronicFieldInviteIdColIndex) && _cursor.isNull(electronicConsentTextColIndex) && _cursor.isNull(electronicConsentStatusColIndex)) {
                            electronicConsentInfo = null;
                        } else {
                            final String electronicConsentId = _cursor.getString(electronicConsentInfoColIndex);
                            final String fieldInviteId = _cursor.getString(electronicFieldInviteIdColIndex);
                            final String electronicConsentText = _cursor.getString(electronicConsentTextColIndex);
                            final String electronicConsentStatus = _cursor.getString(electronicConsentStatusColIndex);

                            // The four values go to ElectronicConsentInfo as id, field invite id,
                            // text and status, the same order the bind writes to parameters 32 to
                            // 35.
                            electronicConsentInfo = new ElectronicConsentInfo(electronicConsentId, fieldInviteId, electronicConsentText, electronicConsentStatus);
                        }

                        // Argument order follows the DocumentLocal constructor, not the column
                        // order. The consent object sits between documentPath and
                        // fieldInviteIdWithConsent.
                        _result.add(new DocumentLocal(_tmpId, _tmpFolderId, _tmpUserId, _tmpName, _tmpUpdated, _tmpSignerEmails, _tmpSigningStatus, _tmpUploadStatus, _tmpClientTimestamp, _tmpMediumThumbnail, _tmpLargeThumbnail, _tmpSmallThumbnail, _tmpJsonData, _tmpIsFileDownloaded, _tmpCanBeOpened, _tmpDownloadErrorCode, _tmpCreatedOffline, _tmpUpdatedOffline, _tmpIsTemplate, _tmpOwnerEmail, _tmpHasFields, _tmpHasFieldInvites, _tmpNotarySealCount, _tmpNotaryInsertCount, _tmpHasElectronicConsentSupport, _tmpDocumentPath, electronicConsentInfo, _tmpFieldInviteIdWithConsent, _tmpElectronicConsentId, _tmpUserLocalId, _tmpCreated, _tmpIsInDocumentGroup));
                    }
                    // The list is complete and no longer tied to the cursor when returned, and
                    // each emission is a new list.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query must stay acquired for as long as the Flowable can re-run it, so it is
            // released only when this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Fetches one row by id. DocumentsStorage.getDocumentById and getDocument and the repository's
     * getDocumentById return it, so their callers see a missing row as an error and not as null.
     */
    @Override
    public Single<DocumentLocal> getDocument(final String documentId) {
        final String _sql = "SELECT * FROM document WHERE id = ?";
        // One placeholder, filled from documentId. A null id is bound as NULL and always ends in
        // the empty-result error.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (documentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, documentId);
        }
        // Subscribing again reads the row again, so a rename or update made in between shows up.
        return Single.fromCallable(new Callable<DocumentLocal>() {
            @Override
            public DocumentLocal call() {
                // The cursor opens only at subscription, with the id bound when getDocument was
                // called.
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // Column indices are looked up even when no row exists, so a schema mismatch
                    // throws here before the empty-result check is reached.
                    final int idColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int folderIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
                    final int userIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int nameColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int updatedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int signerEmailsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signerEmails");
                    final int signingStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signingStatus");
                    final int uploadStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
                    final int clientTimestampColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
                    final int mediumThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumThumbnail");
                    final int largeThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "largeThumbnail");
                    final int smallThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbnail");
                    final int jsonDataColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
                    final int isFileDownloadedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
                    final int canBeOpenedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeOpened");
                    final int downloadErrorCodeColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadErrorCode");
                    final int createdOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOffline");
                    final int updatedOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOffline");
                    final int isTemplateColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemplate");
                    final int ownerEmailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerEmail");
                    final int hasFieldsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFields");
                    final int hasFieldInvitesColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFieldInvites");
                    final int notarySealCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notarySealCount");
                    final int notaryInsertCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryInsertCount");
                    final int hasElectronicConsentSupportColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasElectronicConsentSupport");
                    final int documentPathColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
                    final int fieldInviteIdWithConsentColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldInviteIdWithConsent");
                    final int electronicConsentIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "electronicConsentId");
                    final int userLocalIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_local_id");
                    final int createdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int isInDocumentGroupColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_document_group");
                    final int electronicConsentInfoColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_id");
                    final int electronicFieldInviteIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentfield_invite_consent_id");
                    final int electronicConsentTextColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_text");
                    final int electronicConsentStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_status");
                    final DocumentLocal _result;
                    // Only the first row is used. If more than one row shared an id, the rest
                    // would be ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(idColIndex);
                        final String _tmpFolderId;
                        _tmpFolderId = _cursor.getString(folderIdColIndex);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(userIdColIndex);
                        final String _tmpName;
                        _tmpName = _cursor.getString(nameColIndex);
                        final long _tmpUpdated;
                        _tmpUpdated = _cursor.getLong(updatedColIndex);
                        final String _tmpSignerEmails;
                        _tmpSignerEmails = _cursor.getString(signerEmailsColIndex);
                        final String _tmpSigningStatus;
                        _tmpSigningStatus = _cursor.getString(signingStatusColIndex);
                        final String _tmpUploadStatus;
                        _tmpUploadStatus = _cursor.getString(uploadStatusColIndex);
                        final long _tmpClientTimestamp;
                        _tmpClientTimestamp = _cursor.getLong(clientTimestampColIndex);
                        final String _tmpMediumThumbnail;
                        _tmpMediumThumbnail = _cursor.getString(mediumThumbnailColIndex);
                        final String _tmpLargeThumbnail;
                        _tmpLargeThumbnail = _cursor.getString(largeThumbnailColIndex);
                        final String _tmpSmallThumbnail;
                        _tmpSmallThumbnail = _cursor.getString(smallThumbnailColIndex);
                        final String _tmpJsonData;
                        _tmpJsonData = _cursor.getString(jsonDataColIndex);
                        final boolean _tmpIsFileDownloaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(isFileDownloadedColIndex);
                        _tmpIsFileDownloaded = _tmp != 0;
                        final boolean _tmpCanBeOpened;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(canBeOpenedColIndex);
                        _tmpCanBeOpened = _tmp_1 != 0;
                        final int _tmpDownloadErrorCode;
                        _tmpDownloadErrorCode = _cursor.getInt(downloadErrorCodeColIndex);
                        final boolean _tmpCreatedOffline;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(createdOfflineColIndex);
                        _tmpCreatedOffline = _tmp_2 != 0;
                        final boolean _tmpUpdatedOffline;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(updatedOfflineColIndex);
                        _tmpUpdatedOffline = _tmp_3 != 0;
                        final boolean _tmpIsTemplate;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(isTemplateColIndex);
                        _tmpIsTemplate = _tmp_4 != 0;
                        final String _tmpOwnerEmail;
                        _tmpOwnerEmail = _cursor.getString(ownerEmailColIndex);
                        final boolean _tmpHasFields;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(hasFieldsColIndex);
                        _tmpHasFields = _tmp_5 != 0;
                        final boolean _tmpHasFieldInvites;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(hasFieldInvitesColIndex);
                        _tmpHasFieldInvites = _tmp_6 != 0;
                        final int _tmpNotarySealCount;
                        _tmpNotarySealCount = _cursor.getInt(notarySealCountColIndex);
                        final int _tmpNotaryInsertCount;
                        _tmpNotaryInsertCount = _cursor.getInt(notaryInsertCountColIndex);
                        final boolean _tmpHasElectronicConsentSupport;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(hasElectronicConsentSupportColIndex);
                        _tmpHasElectronicConsentSupport = _tmp_7 != 0;
                        final String _tmpDocumentPath;
                        _tmpDocumentPath = _cursor.getString(documentPathColIndex);
                        final String _tmpFieldInviteIdWithConsent;
                        _tmpFieldInviteIdWithConsent = _cursor.getString(fieldInviteIdWithConsentColIndex);
                        final String _tmpElectronicConsentId;
                        _tmpElectronicConsentId = _cursor.getString(electronicConsentIdColIndex);
                        final String _tmpUserLocalId;
                        _tmpUserLocalId = _cursor.getString(userLocalIdColIndex);
                        final long _tmpCreated;
                        _tmpCreated = _cursor.getLong(createdColIndex);
                        final boolean _tmpIsInDocumentGroup;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(isInDocumentGroupColIndex);
                        _tmpIsInDocumentGroup = _tmp_8 != 0;
                        final ElectronicConsentInfo electronicConsentInfo;
                        if (_cursor.isNull(electronicConsentInfoColIndex) && _cursor.isNull(electronicFieldInviteIdColIndex) && _cursor.isNull(electronicConsentTextColIndex) && _cursor.isNull(electronicConsentStatusColIndex)) {
                            electronicConsentInfo = null;
                        } else {
                            final String electronicConsentId = _cursor.getString(electronicConsentInfoColIndex);
                            final String fieldInviteId = _cursor.getString(electronicFieldInviteIdColIndex);
                            final String electronicConsentText = _cursor.getString(electronicConsentTextColIndex);
                            final String electronicConsentStatus = _cursor.getString(electronicConsentStatusColIndex);

                            electronicConsentInfo = new ElectronicConsentInfo(electronicConsentId, fieldInviteId, electronicConsentText, electronicConsentStatus);
                        }

                        _result = new DocumentLocal(_tmpId, _tmpFolderId, _tmpUserId, _tmpName, _tmpUpdated, _tmpSignerEmails, _tmpSigningStatus, _tmpUploadStatus, _tmpClientTimestamp, _tmpMediumThumbnail, _tmpLargeThumbnail, _tmpSmallThumbnail, _tmpJsonData, _tmpIsFileDownloaded, _tmpCanBeOpened, _tmpDownloadErrorCode, _tmpCreatedOffline, _tmpUpdatedOffline, _tmpIsTemplate, _tmpOwnerEmail, _tmpHasFields, _tmpHasFieldInvites, _tmpNotarySealCount, _tmpNotaryInsertCount, _tmpHasElectronicConsentSupport, _tmpDocumentPath, electronicConsentInfo, _tmpFieldInviteIdWithConsent, _tmpElectronicConsentId, _tmpUserLocalId, _tmpCreated, _tmpIsInDocumentGroup);
                    } else {
                        // With no row, _result stays null, and the check below turns that into an
                        // error.
                        _result = null;
                    }
                    if (_result != null) {
                        return _result;
                    } else {
                        // An empty result ends the Single with EmptyResultSetException rather than
                        // emitting null, because a Single cannot emit null. Callers must handle
                        // this error for a missing id, including a null id, since "id = NULL"
                        // never matches.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                } finally {
                    // The cursor closes even when the empty-result exception is thrown, because
                    // the throw happens inside the try.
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
     * All documents of one local user across every folder. The repository's getDocumentsByUser
     * returns it, and its countDocuments uses only the list size.
     */
    @Override
    public Single<List<DocumentLocal>> getDocumentsByUser(final String localUserId) {
        // No folder filter and no ORDER BY, so rows of every folder come back in no stated order.
        final String _sql = "SELECT * FROM document WHERE user_local_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (localUserId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, localUserId);
        }
        // Unlike observeDocuments, this reads once per subscription and does not follow later
        // table changes.
        return Single.fromCallable(new Callable<List<DocumentLocal>>() {
            @Override
            public List<DocumentLocal> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int idColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int folderIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
                    final int userIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int nameColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int updatedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int signerEmailsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signerEmails");
                    final int signingStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signingStatus");
                    final int uploadStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
                    final int clientTimestampColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
                    final int mediumThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumThumbnail");
                    final int largeThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "largeThumbnail");
                    final int smallThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbnail");
                    final int jsonDataColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
                    final int isFileDownloadedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
                    final int canBeOpenedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeOpened");
                    final int downloadErrorCodeColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadErrorCode");
                    final int createdOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOffline");
                    final int updatedOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOffline");
                    final int isTemplateColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemplate");
                    final int ownerEmailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerEmail");
                    final int hasFieldsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFields");
                    final int hasFieldInvitesColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFieldInvites");
                    final int notarySealCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notarySealCount");
                    final int notaryInsertCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryInsertCount");
                    final int hasElectronicConsentSupportColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasElectronicConsentSupport");
                    final int documentPathColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
                    final int fieldInviteIdWithConsentColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldInviteIdWithConsent");
                    final int electronicConsentIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "electronicConsentId");
                    final int userLocalIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_local_id");
                    final int createdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int isInDocumentGroupColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_document_group");
                    final int electronicConsentInfoColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_id");
                    final int electronicFieldInviteIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentfield_invite_consent_id");
                    final int electronicConsentTextColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_text");
                    final int electronicConsentStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_status");
                    // An unknown or null user gives an empty list rather than an error.
                    final List<DocumentLocal> _result = new ArrayList<DocumentLocal>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(idColIndex);
                        final String _tmpFolderId;
                        _tmpFolderId = _cursor.getString(folderIdColIndex);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(userIdColIndex);
                        final String _tmpName;
                        _tmpName = _cursor.getString(nameColIndex);
                        final long _tmpUpdated;
                        _tmpUpdated = _cursor.getLong(updatedColIndex);
                        final String _tmpSignerEmails;
                        _tmpSignerEmails = _cursor.getString(signerEmailsColIndex);
                        final String _tmpSigningStatus;
                        _tmpSigningStatus = _cursor.getString(signingStatusColIndex);
                        final String _tmpUploadStatus;
                        _tmpUploadStatus = _cursor.getString(uploadStatusColIndex);
                        final long _tmpClientTimestamp;
                        _tmpClientTimestamp = _cursor.getLong(clientTimestampColIndex);
                        final String _tmpMediumThumbnail;
                        _tmpMediumThumbnail = _cursor.getString(mediumThumbnailColIndex);
                        final String _tmpLargeThumbnail;
                        _tmpLargeThumbnail = _cursor.getString(largeThumbnailColIndex);
                        final String _tmpSmallThumbnail;
                        _tmpSmallThumbnail = _cursor.getString(smallThumbnailColIndex);
                        final String _tmpJsonData;
                        _tmpJsonData = _cursor.getString(jsonDataColIndex);
                        final boolean _tmpIsFileDownloaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(isFileDownloadedColIndex);
                        _tmpIsFileDownloaded = _tmp != 0;
                        final boolean _tmpCanBeOpened;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(canBeOpenedColIndex);
                        _tmpCanBeOpened = _tmp_1 != 0;
                        final int _tmpDownloadErrorCode;
                        _tmpDownloadErrorCode = _cursor.getInt(downloadErrorCodeColIndex);
                        final boolean _tmpCreatedOffline;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(createdOfflineColIndex);
                        _tmpCreatedOffline = _tmp_2 != 0;
                        final boolean _tmpUpdatedOffline;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(updatedOfflineColIndex);
                        _tmpUpdatedOffline = _tmp_3 != 0;
                        final boolean _tmpIsTemplate;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(isTemplateColIndex);
                        _tmpIsTemplate = _tmp_4 != 0;
                        final String _tmpOwnerEmail;
                        _tmpOwnerEmail = _cursor.getString(ownerEmailColIndex);
                        final boolean _tmpHasFields;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(hasFieldsColIndex);
                        _tmpHasFields = _tmp_5 != 0;
                        final boolean _tmpHasFieldInvites;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(hasFieldInvitesColIndex);
                        _tmpHasFieldInvites = _tmp_6 != 0;
                        final int _tmpNotarySealCount;
                        _tmpNotarySealCount = _cursor.getInt(notarySealCountColIndex);
                        final int _tmpNotaryInsertCount;
                        _tmpNotaryInsertCount = _cursor.getInt(notaryInsertCountColIndex);
                        final boolean _tmpHasElectronicConsentSupport;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(hasElectronicConsentSupportColIndex);
                        _tmpHasElectronicConsentSupport = _tmp_7 != 0;
                        final String _tmpDocumentPath;
                        _tmpDocumentPath = _cursor.getString(documentPathColIndex);
                        final String _tmpFieldInviteIdWithConsent;
                        _tmpFieldInviteIdWithConsent = _cursor.getString(fieldInviteIdWithConsentColIndex);
                        final String _tmpElectronicConsentId;
                        _tmpElectronicConsentId = _cursor.getString(electronicConsentIdColIndex);
                        final String _tmpUserLocalId;
                        _tmpUserLocalId = _cursor.getString(userLocalIdColIndex);
                        final long _tmpCreated;
                        _tmpCreated = _cursor.getLong(createdColIndex);
                        final boolean _tmpIsInDocumentGroup;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(isInDocumentGroupColIndex);
                        _tmpIsInDocumentGroup = _tmp_8 != 0;
                        final ElectronicConsentInfo electronicConsentInfo;
                        if (_cursor.isNull(electronicConsentInfoColIndex) && _cursor.isNull(electronicFieldInviteIdColIndex) && _cursor.isNull(electronicConsentTextColIndex) && _cursor.isNull(electronicConsentStatusColIndex)) {
                            electronicConsentInfo = null;
                        } else {
                            final String electronicConsentId = _cursor.getString(electronicConsentInfoColIndex);
                            final String fieldInviteId = _cursor.getString(electronicFieldInviteIdColIndex);
                            final String electronicConsentText = _cursor.getString(electronicConsentTextColIndex);
                            final String electronicConsentStatus = _cursor.getString(electronicConsentStatusColIndex);

                            electronicConsentInfo = new ElectronicConsentInfo(electronicConsentId, fieldInviteId, electronicConsentText, electronicConsentStatus);
                        }

                        _result.add(new DocumentLocal(_tmpId, _tmpFolderId, _tmpUserId, _tmpName, _tmpUpdated, _tmpSignerEmails, _tmpSigningStatus, _tmpUploadStatus, _tmpClientTimestamp, _tmpMediumThumbnail, _tmpLargeThumbnail, _tmpSmallThumbnail, _tmpJsonData, _tmpIsFileDownloaded, _tmpCanBeOpened, _tmpDownloadErrorCode, _tmpCreatedOffline, _tmpUpdatedOffline, _tmpIsTemplate, _tmpOwnerEmail, _tmpHasFields, _tmpHasFieldInvites, _tmpNotarySealCount, _tmpNotaryInsertCount, _tmpHasElectronicConsentSupport, _tmpDocumentPath, electronicConsentInfo, _tmpFieldInviteIdWithConsent, _tmpElectronicConsentId, _tmpUserLocalId, _tmpCreated, _tmpIsInDocumentGroup));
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
     * Serves DocumentsStorage.getDocuments, getSignedDocuments and getTrashedDocuments and the
     * repository's getTrashedDocuments; the trash reads pass the trash folder id along with an
     * explicit user id.
     */
    @Override
    public Single<List<DocumentLocal>> getDocuments(final String folderId,
                                                    final String userLocalId) {
        // Same query text as observeDocuments, but read once and not re-run on table changes.
        final String _sql = "SELECT * FROM document WHERE folder_id = ? AND user_local_id = ? ORDER BY updated DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        _argIndex = 2;
        if (userLocalId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userLocalId);
        }
        // Each subscription runs the query anew, so a Single kept by a caller shows the table at
        // subscribe time and not at the time getDocuments was called.
        return Single.fromCallable(new Callable<List<DocumentLocal>>() {
            @Override
            public List<DocumentLocal> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int idColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int folderIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
                    final int userIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int nameColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int updatedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int signerEmailsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signerEmails");
                    final int signingStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signingStatus");
                    final int uploadStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
                    final int clientTimestampColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
                    final int mediumThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumThumbnail");
                    final int largeThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "largeThumbnail");
                    final int smallThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbnail");
                    final int jsonDataColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
                    final int isFileDownloadedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
                    final int canBeOpenedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeOpened");
                    final int downloadErrorCodeColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadErrorCode");
                    final int createdOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOffline");
                    final int updatedOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOffline");
                    final int isTemplateColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemplate");
                    final int ownerEmailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerEmail");
                    final int hasFieldsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFields");
                    final int hasFieldInvitesColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFieldInvites");
                    final int notarySealCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notarySealCount");
                    final int notaryInsertCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryInsertCount");
                    final int hasElectronicConsentSupportColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasElectronicConsentSupport");
                    final int documentPathColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
                    final int fieldInviteIdWithConsentColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldInviteIdWithConsent");
                    final int electronicConsentIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "electronicConsentId");
                    final int userLocalIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_local_id");
                    final int createdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int isInDocumentGroupColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_document_group");
                    final int electronicConsentInfoColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_id");
                    final int electronicFieldInviteIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentfield_invite_consent_id");
                    final int electronicConsentTextColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_text");
                    final int electronicConsentStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_status");
                    // The list is presized from the row count. It is empty, not an error, when
                    // nothing matches.
                    final List<DocumentLocal> _result = new ArrayList<DocumentLocal>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(idColIndex);
                        final String _tmpFolderId;
                        _tmpFolderId = _cursor.getString(folderIdColIndex);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(userIdColIndex);
                        final String _tmpName;
                        _tmpName = _cursor.getString(nameColIndex);
                        final long _tmpUpdated;
                        _tmpUpdated = _cursor.getLong(updatedColIndex);
                        final String _tmpSignerEmails;
                        _tmpSignerEmails = _cursor.getString(signerEmailsColIndex);
                        final String _tmpSigningStatus;
                        _tmpSigningStatus = _cursor.getString(signingStatusColIndex);
                        final String _tmpUploadStatus;
                        _tmpUploadStatus = _cursor.getString(uploadStatusColIndex);
                        final long _tmpClientTimestamp;
                        _tmpClientTimestamp = _cursor.getLong(clientTimestampColIndex);
                        final String _tmpMediumThumbnail;
                        _tmpMediumThumbnail = _cursor.getString(mediumThumbnailColIndex);
                        final String _tmpLargeThumbnail;
                        _tmpLargeThumbnail = _cursor.getString(largeThumbnailColIndex);
                        final String _tmpSmallThumbnail;
                        _tmpSmallThumbnail = _cursor.getString(smallThumbnailColIndex);
                        final String _tmpJsonData;
                        _tmpJsonData = _cursor.getString(jsonDataColIndex);
                        final boolean _tmpIsFileDownloaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(isFileDownloadedColIndex);
                        _tmpIsFileDownloaded = _tmp != 0;
                        final boolean _tmpCanBeOpened;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(canBeOpenedColIndex);
                        _tmpCanBeOpened = _tmp_1 != 0;
                        final int _tmpDownloadErrorCode;
                        _tmpDownloadErrorCode = _cursor.getInt(downloadErrorCodeColIndex);
                        final boolean _tmpCreatedOffline;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(createdOfflineColIndex);
                        _tmpCreatedOffline = _tmp_2 != 0;
                        final boolean _tmpUpdatedOffline;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(updatedOfflineColIndex);
                        _tmpUpdatedOffline = _tmp_3 != 0;
                        final boolean _tmpIsTemplate;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(isTemplateColIndex);
                        _tmpIsTemplate = _tmp_4 != 0;
                        final String _tmpOwnerEmail;
                        _tmpOwnerEmail = _cursor.getString(ownerEmailColIndex);
                        final boolean _tmpHasFields;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(hasFieldsColIndex);
                        _tmpHasFields = _tmp_5 != 0;
                        final boolean _tmpHasFieldInvites;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(hasFieldInvitesColIndex);
                        _tmpHasFieldInvites = _tmp_6 != 0;
                        final int _tmpNotarySealCount;
                        _tmpNotarySealCount = _cursor.getInt(notarySealCountColIndex);
                        final int _tmpNotaryInsertCount;
                        _tmpNotaryInsertCount = _cursor.getInt(notaryInsertCountColIndex);
                        final boolean _tmpHasElectronicConsentSupport;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(hasElectronicConsentSupportColIndex);
                        _tmpHasElectronicConsentSupport = _tmp_7 != 0;
                        final String _tmpDocumentPath;
                        _tmpDocumentPath = _cursor.getString(documentPathColIndex);
                        final String _tmpFieldInviteIdWithConsent;
                        _tmpFieldInviteIdWithConsent = _cursor.getString(fieldInviteIdWithConsentColIndex);
                        final String _tmpElectronicConsentId;
                        _tmpElectronicConsentId = _cursor.getString(electronicConsentIdColIndex);
                        final String _tmpUserLocalId;
                        _tmpUserLocalId = _cursor.getString(userLocalIdColIndex);
                        final long _tmpCreated;
                        _tmpCreated = _cursor.getLong(createdColIndex);
                        final boolean _tmpIsInDocumentGroup;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(isInDocumentGroupColIndex);
                        _tmpIsInDocumentGroup = _tmp_8 != 0;
                        final ElectronicConsentInfo electronicConsentInfo;
                        if (_cursor.isNull(electronicConsentInfoColIndex) && _cursor.isNull(electronicFieldInviteIdColIndex) && _cursor.isNull(electronicConsentTextColIndex) && _cursor.isNull(electronicConsentStatusColIndex)) {
                            electronicConsentInfo = null;
                        } else {
                            final String electronicConsentId = _cursor.getString(electronicConsentInfoColIndex);
                            final String fieldInviteId = _cursor.getString(electronicFieldInviteIdColIndex);
                            final String electronicConsentText = _cursor.getString(electronicConsentTextColIndex);
                            final String electronicConsentStatus = _cursor.getString(electronicConsentStatusColIndex);

                            electronicConsentInfo = new ElectronicConsentInfo(electronicConsentId, fieldInviteId, electronicConsentText, electronicConsentStatus);
                        }

                        _result.add(new DocumentLocal(_tmpId, _tmpFolderId, _tmpUserId, _tmpName, _tmpUpdated, _tmpSignerEmails, _tmpSigningStatus, _tmpUploadStatus, _tmpClientTimestamp, _tmpMediumThumbnail, _tmpLargeThumbnail, _tmpSmallThumbnail, _tmpJsonData, _tmpIsFileDownloaded, _tmpCanBeOpened, _tmpDownloadErrorCode, _tmpCreatedOffline, _tmpUpdatedOffline, _tmpIsTemplate, _tmpOwnerEmail, _tmpHasFields, _tmpHasFieldInvites, _tmpNotarySealCount, _tmpNotaryInsertCount, _tmpHasElectronicConsentSupport, _tmpDocumentPath, electronicConsentInfo, _tmpFieldInviteIdWithConsent, _tmpElectronicConsentId, _tmpUserLocalId, _tmpCreated, _tmpIsInDocumentGroup));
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
     * Returns how many rows were removed, and a folder with no stored documents returns 0.
     */
    @Override
    public int deleteDocumentsByFolder(String folderId) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement belongs to this call until it is released in the finally block.
        final SupportSQLiteStatement _stmt = deleteByFolderStatement.acquire();
        int _argIndex = 1;
        // A null folderId gives "folder_id = NULL", which deletes nothing and returns 0, even for
        // rows whose folder_id is NULL.
        if (folderId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, folderId);
        }
        // The folder is bound before the transaction opens; only the execute runs inside it.
        this.database.beginTransaction();
        try {
            // Returns the number of rows deleted, counted over all users, since only the folder is
            // matched.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, as in updateDocumentName, so the statement goes back
            // to its shared slot on success and on failure alike.
            deleteByFolderStatement.release(_stmt);
        }
    }

    /**
     * Loads the rows for a list of ids. DocumentsStorage.getDocumentsByIds filters the result by
     * folder and throws NothingToDelete when nothing remains, and the repository's findDocument
     * blocks on it with a one-id list.
     */
    @Override
    public Single<List<DocumentLocal>> getDocumentsByIds(List<String> documentIds) {
        // The SQL is built on each call because the number of placeholders follows the size of the
        // list.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM document WHERE id IN (");
        // The SQL text is built for exactly this many ids, so the list must not change between
        // building the SQL and binding, or the argument count no longer matches.
        final int _inputSize = documentIds.size();
        // appendPlaceholders writes one "?" per id, separated by commas. For ["a", "b", "c"] the
        // SQL becomes SELECT * FROM document WHERE id IN (?,?,?), and the ids are bound at 1, 2
        // and 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There are no fixed parameters, so the argument count is just the number of ids. An empty
        // list gives "IN ()", which returns an empty list.
        final int _argCount = 0 + _inputSize;
        // The pool is asked for exactly _argCount slots, one per placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each id takes the next index starting at 1. A null entry is bound as NULL and matches no
        // row.
        for (String _item : documentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The ids are already bound as strings, so changing the caller's list after this call does
        // not change what the Single reads.
        return Single.fromCallable(new Callable<List<DocumentLocal>>() {
            @Override
            public List<DocumentLocal> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int idColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int folderIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
                    final int userIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int nameColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int updatedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int signerEmailsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signerEmails");
                    final int signingStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signingStatus");
                    final int uploadStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
                    final int clientTimestampColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
                    final int mediumThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumThumbnail");
                    final int largeThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "largeThumbnail");
                    final int smallThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbnail");
                    final int jsonDataColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
                    final int isFileDownloadedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
                    final int canBeOpenedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeOpened");
                    final int downloadErrorCodeColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadErrorCode");
                    final int createdOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOffline");
                    final int updatedOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOffline");
                    final int isTemplateColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemplate");
                    final int ownerEmailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerEmail");
                    final int hasFieldsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFields");
                    final int hasFieldInvitesColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFieldInvites");
                    final int notarySealCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notarySealCount");
                    final int notaryInsertCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryInsertCount");
                    final int hasElectronicConsentSupportColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasElectronicConsentSupport");
                    final int documentPathColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
                    final int fieldInviteIdWithConsentColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldInviteIdWithConsent");
                    final int electronicConsentIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "electronicConsentId");
                    final int userLocalIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_local_id");
                    final int createdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int isInDocumentGroupColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_document_group");
                    final int electronicConsentInfoColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_id");
                    final int electronicFieldInviteIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentfield_invite_consent_id");
                    final int electronicConsentTextColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_text");
                    final int electronicConsentStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_status");
                    // Rows come back in no stated order and not in the order of documentIds, and
                    // ids with no stored row are skipped without error.
                    final List<DocumentLocal> _result = new ArrayList<DocumentLocal>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(idColIndex);
                        final String _tmpFolderId;
                        _tmpFolderId = _cursor.getString(folderIdColIndex);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(userIdColIndex);
                        final String _tmpName;
                        _tmpName = _cursor.getString(nameColIndex);
                        final long _tmpUpdated;
                        _tmpUpdated = _cursor.getLong(updatedColIndex);
                        final String _tmpSignerEmails;
                        _tmpSignerEmails = _cursor.getString(signerEmailsColIndex);
                        final String _tmpSigningStatus;
                        _tmpSigningStatus = _cursor.getString(signingStatusColIndex);
                        final String _tmpUploadStatus;
                        _tmpUploadStatus = _cursor.getString(uploadStatusColIndex);
                        final long _tmpClientTimestamp;
                        _tmpClientTimestamp = _cursor.getLong(clientTimestampColIndex);
                        final String _tmpMediumThumbnail;
                        _tmpMediumThumbnail = _cursor.getString(mediumThumbnailColIndex);
                        final String _tmpLargeThumbnail;
                        _tmpLargeThumbnail = _cursor.getString(largeThumbnailColIndex);
                        final String _tmpSmallThumbnail;
                        _tmpSmallThumbnail = _cursor.getString(smallThumbnailColIndex);
                        final String _tmpJsonData;
                        _tmpJsonData = _cursor.getString(jsonDataColIndex);
                        final boolean _tmpIsFileDownloaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(isFileDownloadedColIndex);
                        _tmpIsFileDownloaded = _tmp != 0;
                        final boolean _tmpCanBeOpened;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(canBeOpenedColIndex);
                        _tmpCanBeOpened = _tmp_1 != 0;
                        final int _tmpDownloadErrorCode;
                        _tmpDownloadErrorCode = _cursor.getInt(downloadErrorCodeColIndex);
                        final boolean _tmpCreatedOffline;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(createdOfflineColIndex);
                        _tmpCreatedOffline = _tmp_2 != 0;
                        final boolean _tmpUpdatedOffline;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(updatedOfflineColIndex);
                        _tmpUpdatedOffline = _tmp_3 != 0;
                        final boolean _tmpIsTemplate;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(isTemplateColIndex);
                        _tmpIsTemplate = _tmp_4 != 0;
                        final String _tmpOwnerEmail;
                        _tmpOwnerEmail = _cursor.getString(ownerEmailColIndex);
                        final boolean _tmpHasFields;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(hasFieldsColIndex);
                        _tmpHasFields = _tmp_5 != 0;
                        final boolean _tmpHasFieldInvites;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(hasFieldInvitesColIndex);
                        _tmpHasFieldInvites = _tmp_6 != 0;
                        final int _tmpNotarySealCount;
                        _tmpNotarySealCount = _cursor.getInt(notarySealCountColIndex);
                        final int _tmpNotaryInsertCount;
                        _tmpNotaryInsertCount = _cursor.getInt(notaryInsertCountColIndex);
                        final boolean _tmpHasElectronicConsentSupport;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(hasElectronicConsentSupportColIndex);
                        _tmpHasElectronicConsentSupport = _tmp_7 != 0;
                        final String _tmpDocumentPath;
                        _tmpDocumentPath = _cursor.getString(documentPathColIndex);
                        final String _tmpFieldInviteIdWithConsent;
                        _tmpFieldInviteIdWithConsent = _cursor.getString(fieldInviteIdWithConsentColIndex);
                        final String _tmpElectronicConsentId;
                        _tmpElectronicConsentId = _cursor.getString(electronicConsentIdColIndex);
                        final String _tmpUserLocalId;
                        _tmpUserLocalId = _cursor.getString(userLocalIdColIndex);
                        final long _tmpCreated;
                        _tmpCreated = _cursor.getLong(createdColIndex);
                        final boolean _tmpIsInDocumentGroup;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(isInDocumentGroupColIndex);
                        _tmpIsInDocumentGroup = _tmp_8 != 0;
                        final ElectronicConsentInfo electronicConsentInfo;
                        if (_cursor.isNull(electronicConsentInfoColIndex) && _cursor.isNull(electronicFieldInviteIdColIndex) && _cursor.isNull(electronicConsentTextColIndex) && _cursor.isNull(electronicConsentStatusColIndex)) {
                            electronicConsentInfo = null;
                        } else {
                            final String electronicConsentId = _cursor.getString(electronicConsentInfoColIndex);
                            final String fieldInviteId = _cursor.getString(electronicFieldInviteIdColIndex);
                            final String electronicConsentText = _cursor.getString(electronicConsentTextColIndex);
                            final String electronicConsentStatus = _cursor.getString(electronicConsentStatusColIndex);

                            electronicConsentInfo = new ElectronicConsentInfo(electronicConsentId, fieldInviteId, electronicConsentText, electronicConsentStatus);
                        }

                        _result.add(new DocumentLocal(_tmpId, _tmpFolderId, _tmpUserId, _tmpName, _tmpUpdated, _tmpSignerEmails, _tmpSigningStatus, _tmpUploadStatus, _tmpClientTimestamp, _tmpMediumThumbnail, _tmpLargeThumbnail, _tmpSmallThumbnail, _tmpJsonData, _tmpIsFileDownloaded, _tmpCanBeOpened, _tmpDownloadErrorCode, _tmpCreatedOffline, _tmpUpdatedOffline, _tmpIsTemplate, _tmpOwnerEmail, _tmpHasFields, _tmpHasFieldInvites, _tmpNotarySealCount, _tmpNotaryInsertCount, _tmpHasElectronicConsentSupport, _tmpDocumentPath, electronicConsentInfo, _tmpFieldInviteIdWithConsent, _tmpElectronicConsentId, _tmpUserLocalId, _tmpCreated, _tmpIsInDocumentGroup));
                    }
                    // Duplicate ids in the input still give one entry per stored row, because IN
                    // matches each row once.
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
     * Filters one folder of one user by the createdOffline flag and an exact uploadStatus, newest
     * first.
     */
    @Override
    public Single<List<DocumentLocal>> getDocumentsByUploadStatus(String folderId,
                                                                  String userId,
                                                                  boolean createdOffline,
                                                                  String uploadStatus) {
        // createdOffline is bound as 1 or 0 to match how flags are stored. A null uploadStatus
        // never matches, so the list is then empty.
        final String _sql = "SELECT * FROM document WHERE folder_id = ? AND user_local_id = ? AND createdOffline = ? AND uploadStatus = ? ORDER BY updated DESC";
        // Four placeholders, bound in the order they appear: folder, user, flag, status.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 3;
        // The 1 or 0 must match the encoding used by the insert and update adapters, or no row
        // will compare equal.
        final int _tmp = createdOffline ? 1 : 0;
        // With createdOffline true the query compares against 1, so rows written with the flag
        // false, which hold 0, are left out.
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        if (uploadStatus == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uploadStatus);
        }
        // Reads once per subscription, like getDocuments, and does not follow table changes.
        return Single.fromCallable(new Callable<List<DocumentLocal>>() {
            @Override
            public List<DocumentLocal> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int idColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int folderIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
                    final int userIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int nameColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int updatedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int signerEmailsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signerEmails");
                    final int signingStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "signingStatus");
                    final int uploadStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
                    final int clientTimestampColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
                    final int mediumThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumThumbnail");
                    final int largeThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "largeThumbnail");
                    final int smallThumbnailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbnail");
                    final int jsonDataColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
                    final int isFileDownloadedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
                    final int canBeOpenedColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeOpened");
                    final int downloadErrorCodeColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadErrorCode");
                    final int createdOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOffline");
                    final int updatedOfflineColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOffline");
                    final int isTemplateColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemplate");
                    final int ownerEmailColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerEmail");
                    final int hasFieldsColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFields");
                    final int hasFieldInvitesColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFieldInvites");
                    final int notarySealCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notarySealCount");
                    final int notaryInsertCountColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryInsertCount");
                    final int hasElectronicConsentSupportColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hasElectronicConsentSupport");
                    final int documentPathColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
                    final int fieldInviteIdWithConsentColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldInviteIdWithConsent");
                    final int electronicConsentIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "electronicConsentId");
                    final int userLocalIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_local_id");
                    final int createdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int isInDocumentGroupColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_document_group");
                    final int electronicConsentInfoColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_id");
                    final int electronicFieldInviteIdColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentfield_invite_consent_id");
                    final int electronicConsentTextColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_text");
                    final int electronicConsentStatusColIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "consentelectronic_consent_status");
                    final List<DocumentLocal> _result = new ArrayList<DocumentLocal>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(idColIndex);
                        final String _tmpFolderId;
                        _tmpFolderId = _cursor.getString(folderIdColIndex);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(userIdColIndex);
                        final String _tmpName;
                        _tmpName = _cursor.getString(nameColIndex);
                        final long _tmpUpdated;
                        _tmpUpdated = _cursor.getLong(updatedColIndex);
                        final String _tmpSignerEmails;
                        _tmpSignerEmails = _cursor.getString(signerEmailsColIndex);
                        final String _tmpSigningStatus;
                        _tmpSigningStatus = _cursor.getString(signingStatusColIndex);
                        final String _tmpUploadStatus;
                        _tmpUploadStatus = _cursor.getString(uploadStatusColIndex);
                        final long _tmpClientTimestamp;
                        _tmpClientTimestamp = _cursor.getLong(clientTimestampColIndex);
                        final String _tmpMediumThumbnail;
                        _tmpMediumThumbnail = _cursor.getString(mediumThumbnailColIndex);
                        final String _tmpLargeThumbnail;
                        _tmpLargeThumbnail = _cursor.getString(largeThumbnailColIndex);
                        final String _tmpSmallThumbnail;
                        _tmpSmallThumbnail = _cursor.getString(smallThumbnailColIndex);
                        final String _tmpJsonData;
                        _tmpJsonData = _cursor.getString(jsonDataColIndex);
                        final boolean _tmpIsFileDownloaded;
                        // Local names here run one higher than in the other readers, since _tmp
                        // already names the bound flag in the enclosing method; each value still
                        // goes to the same constructor slot as there.
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(isFileDownloadedColIndex);
                        _tmpIsFileDownloaded = _tmp_1 != 0;
                        final boolean _tmpCanBeOpened;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(canBeOpenedColIndex);
                        _tmpCanBeOpened = _tmp_2 != 0;
                        final int _tmpDownloadErrorCode;
                        _tmpDownloadErrorCode = _cursor.getInt(downloadErrorCodeColIndex);
                        final boolean _tmpCreatedOffline;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(createdOfflineColIndex);
                        _tmpCreatedOffline = _tmp_3 != 0;
                        final boolean _tmpUpdatedOffline;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(updatedOfflineColIndex);
                        _tmpUpdatedOffline = _tmp_4 != 0;
                        final boolean _tmpIsTemplate;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(isTemplateColIndex);
                        _tmpIsTemplate = _tmp_5 != 0;
                        final String _tmpOwnerEmail;
                        _tmpOwnerEmail = _cursor.getString(ownerEmailColIndex);
                        final boolean _tmpHasFields;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(hasFieldsColIndex);
                        _tmpHasFields = _tmp_6 != 0;
                        final boolean _tmpHasFieldInvites;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(hasFieldInvitesColIndex);
                        _tmpHasFieldInvites = _tmp_7 != 0;
                        final int _tmpNotarySealCount;
                        _tmpNotarySealCount = _cursor.getInt(notarySealCountColIndex);
                        final int _tmpNotaryInsertCount;
                        _tmpNotaryInsertCount = _cursor.getInt(notaryInsertCountColIndex);
                        final boolean _tmpHasElectronicConsentSupport;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(hasElectronicConsentSupportColIndex);
                        _tmpHasElectronicConsentSupport = _tmp_8 != 0;
                        final String _tmpDocumentPath;
                        _tmpDocumentPath = _cursor.getString(documentPathColIndex);
                        final String _tmpFieldInviteIdWithConsent;
                        _tmpFieldInviteIdWithConsent = _cursor.getString(fieldInviteIdWithConsentColIndex);
                        final String _tmpElectronicConsentId;
                        _tmpElectronicConsentId = _cursor.getString(electronicConsentIdColIndex);
                        final String _tmpUserLocalId;
                        _tmpUserLocalId = _cursor.getString(userLocalIdColIndex);
                        final long _tmpCreated;
                        _tmpCreated = _cursor.getLong(createdColIndex);
                        final boolean _tmpIsInDocumentGroup;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(isInDocumentGroupColIndex);
                        _tmpIsInDocumentGroup = _tmp_9 != 0;
                        final ElectronicConsentInfo electronicConsentInfo;
                        if (_cursor.isNull(electronicConsentInfoColIndex) && _cursor.isNull(electronicFieldInviteIdColIndex) && _cursor.isNull(electronicConsentTextColIndex) && _cursor.isNull(electronicConsentStatusColIndex)) {
                            electronicConsentInfo = null;
                        } else {
                            final String electronicConsentId = _cursor.getString(electronicConsentInfoColIndex);
                            final String fieldInviteId = _cursor.getString(electronicFieldInviteIdColIndex);
                            final String electronicConsentText = _cursor.getString(electronicConsentTextColIndex);
                            final String electronicConsentStatus = _cursor.getString(electronicConsentStatusColIndex);

                            electronicConsentInfo = new ElectronicConsentInfo(electronicConsentId, fieldInviteId, electronicConsentText, electronicConsentStatus);
                        }

                        _result.add(new DocumentLocal(_tmpId, _tmpFolderId, _tmpUserId, _tmpName, _tmpUpdated, _tmpSignerEmails, _tmpSigningStatus, _tmpUploadStatus, _tmpClientTimestamp, _tmpMediumThumbnail, _tmpLargeThumbnail, _tmpSmallThumbnail, _tmpJsonData, _tmpIsFileDownloaded, _tmpCanBeOpened, _tmpDownloadErrorCode, _tmpCreatedOffline, _tmpUpdatedOffline, _tmpIsTemplate, _tmpOwnerEmail, _tmpHasFields, _tmpHasFieldInvites, _tmpNotarySealCount, _tmpNotaryInsertCount, _tmpHasElectronicConsentSupport, _tmpDocumentPath, electronicConsentInfo, _tmpFieldInviteIdWithConsent, _tmpElectronicConsentId, _tmpUserLocalId, _tmpCreated, _tmpIsInDocumentGroup));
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
     * Returns those of the given ids that lie in one folder of one user and whose jsonData equals
     * none of the given values.
     */
    @Override
    public Single<List<String>> getDocumentIdsExcludingJsonData(String folderId, String userId,
                                                                List<String> documentIds, List<String> notJsonData) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Folder and user are fixed placeholders 1 and 2, and the two list placeholders follow
        // them in order.
        _stringBuilder.append("SELECT id FROM document WHERE folder_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND user_local_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND id IN (");
        // The size of the id list sets how many placeholders the first IN gets; the exclusion list
        // is sized on its own below.
        final int _inputSize = documentIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Under SQL NULL rules a row whose jsonData is NULL never passes NOT IN, so such rows are
        // never returned. If the list itself holds a null, no row passes. SQLite accepts an empty
        // list: an empty id list yields no rows, and an empty exclusion list excludes nothing.
        _stringBuilder.append(") AND jsonData NOT IN (");
        final int _inputSize_1 = notJsonData.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        // For the case of 2 ids and 3 excluded values, the text ends in id IN (?,?) AND jsonData
        // NOT IN (?,?,?).
        final String _sql = _stringBuilder.toString();
        // Two fixed parameters, folder and user, plus one for each list entry. This count must
        // equal the placeholders appended above, or binding goes to the wrong slots.
        final int _argCount = 2 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 3;
        // Document ids start at index 3, just after folder and user.
        for (String _item : documentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The index is set past the id placeholders so the excluded values follow them. With 2 ids
        // and 3 excluded values, folder and user take 1 and 2, the ids take 3 and 4, and the
        // excluded values take 5, 6 and 7, so _argCount is 7.
        _argIndex = 3 + _inputSize;
        for (String _item_1 : notJsonData) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item_1);
            }
            _argIndex++;
        }
        // As in getDocumentIds, only column 0 is read, and it is id because the query selects
        // nothing else.
        return Single.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // Only ids are returned, in no stated order.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        _result.add(_cursor.getString(0));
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
     * Removes the given ids from one folder of one user. DocumentsStorage.deleteDocumentsNotInList
     * passes the folder's stored ids minus the ones it was given, so only those stored ids are
     * removed.
     */
    @Override
    public int deleteDocumentsByIds(
            final String folderId,
            final String userId,
            final List<String> documentIds) {
        // This blocking delete must not run inside a suspending transaction, and the check throws
        // before anything is built.
        this.database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Folder and user take placeholders 1 and 2 and the ids follow from 3: with folder F, user
        // U and ids [x, y], the SQL ends in id IN (?,?) and the arguments are F, U, x, y.
        _stringBuilder.append("DELETE FROM document WHERE folder_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND user_local_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND id IN (");
        // An empty list gives "IN ()", which matches nothing in SQLite, so the delete removes no
        // rows and returns 0.
        final int _inputSize = documentIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled on every call and not shared, because the number of
        // placeholders depends on the size of the list.
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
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
        _argIndex = 3;
        // Ids fill indices 3 onward in list order. A null entry matches no row.
        for (String _item : documentIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The delete runs in its own transaction, so it is applied in full or not at all.
        this.database.beginTransaction();
        try {
            // Returns the number of rows deleted. Only rows that match folder, user and one of the
            // ids are removed.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs a query built by the caller. DocumentLocalRepositoryImpl uses it for all documents, for
     * signed documents and for documents by state.
     */
    @Override
    public Single<List<DocumentLocal>> getDocumentsByQuery(final SupportSQLiteQuery query) {
        // No table is observed and no query is released here. This Single reads once per
        // subscription.
        return Single.fromCallable(new Callable<List<DocumentLocal>>() {
            @Override
            public List<DocumentLocal> call() {
                // The caller's query runs as given, and each row is mapped by column name through
                // cursorToDocumentLocal, so it may select any subset of document columns.
                final Cursor cursor = DBUtil.query(database, query, false);
                try {
                    // Rows are mapped in whatever order the caller's query returns them.
                    final List<DocumentLocal> documents = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The lenient mapper is used here because the caller's query decides which
                        // columns exist.
                        final DocumentLocal document = cursorToDocumentLocal(cursor);
                        documents.add(document);
                    }
                    return documents;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Columns are looked up by name, and a column missing from the result gets a default: null for
     * text, 0 for numbers and false for flags. This lets raw queries that select only some columns
     * still build a DocumentLocal, while the fixed queries above throw on a missing column.
     */
    private DocumentLocal cursorToDocumentLocal(Cursor _cursor) {
        // A worked case: for SELECT id, name FROM document, the entity gets id and name, updated
        // and created are 0, every flag is false and the consent is null.
        final String _tmpId;
        // getColumnIndex returns -1 for a column the cursor lacks, and each block below checks for
        // that before reading.
        final int idColIndex = _cursor.getColumnIndex("id");
        if (idColIndex == -1) {
            _tmpId = null;
        } else {
            _tmpId = _cursor.getString(idColIndex);
        }
        final String _tmpFolderId;
        final int folderIdColIndex = _cursor.getColumnIndex("folder_id");
        if (folderIdColIndex == -1) {
            _tmpFolderId = null;
        } else {
            _tmpFolderId = _cursor.getString(folderIdColIndex);
        }
        final String _tmpUserId;
        final int userIdColIndex = _cursor.getColumnIndex("user_id");
        if (userIdColIndex == -1) {
            _tmpUserId = null;
        } else {
            _tmpUserId = _cursor.getString(userIdColIndex);
        }
        final String _tmpName;
        final int nameColIndex = _cursor.getColumnIndex("name");
        if (nameColIndex == -1) {
            _tmpName = null;
        } else {
            _tmpName = _cursor.getString(nameColIndex);
        }
        // A missing long column defaults to 0, the same value a NULL reads as.
        final long _tmpUpdated;
        final int updatedColIndex = _cursor.getColumnIndex("updated");
        if (updatedColIndex == -1) {
            _tmpUpdated = 0;
        } else {
            _tmpUpdated = _cursor.getLong(updatedColIndex);
        }
        final String _tmpSignerEmails;
        final int signerEmailsColIndex = _cursor.getColumnIndex("signerEmails");
        if (signerEmailsColIndex == -1) {
            _tmpSignerEmails = null;
        } else {
            _tmpSignerEmails = _cursor.getString(signerEmailsColIndex);
        }
        final String _tmpSigningStatus;
        final int signingStatusColIndex = _cursor.getColumnIndex("signingStatus");
        if (signingStatusColIndex == -1) {
            _tmpSigningStatus = null;
        } else {
            _tmpSigningStatus = _cursor.getString(signingStatusColIndex);
        }
        final String _tmpUploadStatus;
        final int uploadStatusColIndex = _cursor.getColumnIndex("uploadStatus");
        if (uploadStatusColIndex == -1) {
            _tmpUploadStatus = null;
        } else {
            _tmpUploadStatus = _cursor.getString(uploadStatusColIndex);
        }
        final long _tmpClientTimestamp;
        final int clientTimestampColIndex = _cursor.getColumnIndex("clientTimestamp");
        if (clientTimestampColIndex == -1) {
            _tmpClientTimestamp = 0;
        } else {
            _tmpClientTimestamp = _cursor.getLong(clientTimestampColIndex);
        }
        final String _tmpMediumThumbnail;
        final int mediumThumbnailColIndex = _cursor.getColumnIndex("mediumThumbnail");
        if (mediumThumbnailColIndex == -1) {
            _tmpMediumThumbnail = null;
        } else {
            _tmpMediumThumbnail = _cursor.getString(mediumThumbnailColIndex);
        }
        final String _tmpLargeThumbnail;
        final int largeThumbnailColIndex = _cursor.getColumnIndex("largeThumbnail");
        if (largeThumbnailColIndex == -1) {
            _tmpLargeThumbnail = null;
        } else {
            _tmpLargeThumbnail = _cursor.getString(largeThumbnailColIndex);
        }
        final String _tmpSmallThumbnail;
        final int smallThumbnailColIndex = _cursor.getColumnIndex("smallThumbnail");
        if (smallThumbnailColIndex == -1) {
            _tmpSmallThumbnail = null;
        } else {
            _tmpSmallThumbnail = _cursor.getString(smallThumbnailColIndex);
        }
        final String _tmpJsonData;
        final int jsonDataColIndex = _cursor.getColumnIndex("jsonData");
        if (jsonDataColIndex == -1) {
            _tmpJsonData = null;
        } else {
            _tmpJsonData = _cursor.getString(jsonDataColIndex);
        }
        // A missing flag column defaults to false, like a stored 0 or NULL.
        final boolean _tmpIsFileDownloaded;
        final int isFileDownloadedColIndex = _cursor.getColumnIndex("isFileDownloaded");
        if (isFileDownloadedColIndex == -1) {
            _tmpIsFileDownloaded = false;
        } else {
            final int _tmp;
            _tmp = _cursor.getInt(isFileDownloadedColIndex);
            _tmpIsFileDownloaded = _tmp != 0;
        }
        final boolean _tmpCanBeOpened;
        final int canBeOpenedColIndex = _cursor.getColumnIndex("canBeOpened");
        if (canBeOpenedColIndex == -1) {
            _tmpCanBeOpened = false;
        } else {
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(canBeOpenedColIndex);
            _tmpCanBeOpened = _tmp_1 != 0;
        }
        final int _tmpDownloadErrorCode;
        final int downloadErrorCodeColIndex = _cursor.getColumnIndex("downloadErrorCode");
        if (downloadErrorCodeColIndex == -1) {
            _tmpDownloadErrorCode = 0;
        } else {
            _tmpDownloadErrorCode = _cursor.getInt(downloadErrorCodeColIndex);
        }
        final boolean _tmpCreatedOffline;
        final int createdOfflineColIndex = _cursor.getColumnIndex("createdOffline");
        if (createdOfflineColIndex == -1) {
            _tmpCreatedOffline = false;
        } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(createdOfflineColIndex);
            _tmpCreatedOffline = _tmp_2 != 0;
        }
        final boolean _tmpUpdatedOffline;
        final int updatedOfflineColIndex = _cursor.getColumnIndex("updatedOffline");
        if (updatedOfflineColIndex == -1) {
            _tmpUpdatedOffline = false;
        } else {
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(updatedOfflineColIndex);
            _tmpUpdatedOffline = _tmp_3 != 0;
        }
        final boolean _tmpIsTemplate;
        final int isTemplateColIndex = _cursor.getColumnIndex("isTemplate");
        if (isTemplateColIndex == -1) {
            _tmpIsTemplate = false;
        } else {
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(isTemplateColIndex);
            _tmpIsTemplate = _tmp_4 != 0;
        }
        final String _tmpOwnerEmail;
        final int ownerEmailColIndex = _cursor.getColumnIndex("ownerEmail");
        if (ownerEmailColIndex == -1) {
            _tmpOwnerEmail = null;
        } else {
            _tmpOwnerEmail = _cursor.getString(ownerEmailColIndex);
        }
        final boolean _tmpHasFields;
        final int hasFieldsColIndex = _cursor.getColumnIndex("hasFields");
        if (hasFieldsColIndex == -1) {
            _tmpHasFields = false;
        } else {
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(hasFieldsColIndex);
            _tmpHasFields = _tmp_5 != 0;
        }
        final boolean _tmpHasFieldInvites;
        final int hasFieldInvitesColIndex = _cursor.getColumnIndex("hasFieldInvites");
        if (hasFieldInvitesColIndex == -1) {
            _tmpHasFieldInvites = false;
        } else {
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(hasFieldInvitesColIndex);
            _tmpHasFieldInvites = _tmp_6 != 0;
        }
        final int _tmpNotarySealCount;
        final int notarySealCountColIndex = _cursor.getColumnIndex("notarySealCount");
        if (notarySealCountColIndex == -1) {
            _tmpNotarySealCount = 0;
        } else {
            _tmpNotarySealCount = _cursor.getInt(notarySealCountColIndex);
        }
        final int _tmpNotaryInsertCount;
        final int notaryInsertCountColIndex = _cursor.getColumnIndex("notaryInsertCount");
        if (notaryInsertCountColIndex == -1) {
            _tmpNotaryInsertCount = 0;
        } else {
            _tmpNotaryInsertCount = _cursor.getInt(notaryInsertCountColIndex);
        }
        final boolean _tmpHasElectronicConsentSupport;
        final int hasElectronicConsentSupportColIndex = _cursor.getColumnIndex("hasElectronicConsentSupport");
        if (hasElectronicConsentSupportColIndex == -1) {
            _tmpHasElectronicConsentSupport = false;
        } else {
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(hasElectronicConsentSupportColIndex);
            _tmpHasElectronicConsentSupport = _tmp_7 != 0;
        }
        final String _tmpDocumentPath;
        final int documentPathColIndex = _cursor.getColumnIndex("documentPath");
        if (documentPathColIndex == -1) {
            _tmpDocumentPath = null;
        } else {
            _tmpDocumentPath = _cursor.getString(documentPathColIndex);
        }
        final String _tmpFieldInviteIdWithConsent;
        final int fieldInviteIdWithConsentColIndex = _cursor.getColumnIndex("fieldInviteIdWithConsent");
        if (fieldInviteIdWithConsentColIndex == -1) {
            _tmpFieldInviteIdWithConsent = null;
        } else {
            _tmpFieldInviteIdWithConsent = _cursor.getString(fieldInviteIdWithConsentColIndex);
        }
        final String _tmpElectronicConsentId;
        final int electronicConsentIdColIndex = _cursor.getColumnIndex("electronicConsentId");
        if (electronicConsentIdColIndex == -1) {
            _tmpElectronicConsentId = null;
        } else {
            _tmpElectronicConsentId = _cursor.getString(electronicConsentIdColIndex);
        }
        // A missing user_local_id leaves the entity's local user id null, and any write of that
        // entity through the adapters would store NULL in that column.
        final String _tmpUserLocalId;
        final int userLocalIdColIndex = _cursor.getColumnIndex("user_local_id");
        if (userLocalIdColIndex == -1) {
            _tmpUserLocalId = null;
        } else {
            _tmpUserLocalId = _cursor.getString(userLocalIdColIndex);
        }
        final long _tmpCreated;
        final int createdColIndex = _cursor.getColumnIndex("created");
        if (createdColIndex == -1) {
            _tmpCreated = 0;
        } else {
            _tmpCreated = _cursor.getLong(createdColIndex);
        }
        final boolean _tmpIsInDocumentGroup;
        final int isInDocumentGroupColIndex = _cursor.getColumnIndex("is_in_document_group");
        if (isInDocumentGroupColIndex == -1) {
            _tmpIsInDocumentGroup = false;
        } else {
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(isInDocumentGroupColIndex);
            _tmpIsInDocumentGroup = _tmp_8 != 0;
        }
        // All four consent indices are looked up first so that the null test below can check every
        // consent column together.
        final ElectronicConsentInfo electronicConsentInfo;
        final int electronicConsentInfoColIndex = _cursor.getColumnIndex("consentelectronic_consent_id");
        final int electronicFieldInviteIdColIndex = _cursor.getColumnIndex("consentfield_invite_consent_id");
        final int electronicConsentTextColIndex = _cursor.getColumnIndex("consentelectronic_consent_text");
        final int electronicConsentStatusColIndex = _cursor.getColumnIndex("consentelectronic_consent_status");
        // A missing consent column counts the same as a NULL one. The consent object is null only
        // when each of the four columns is either missing or NULL.
        if ((electronicConsentInfoColIndex == -1 || _cursor.isNull(electronicConsentInfoColIndex))
                && (electronicFieldInviteIdColIndex == -1 || _cursor.isNull(electronicFieldInviteIdColIndex))
                && (electronicConsentTextColIndex == -1 || _cursor.isNull(electronicConsentTextColIndex))
                && (electronicConsentStatusColIndex == -1 || _cursor.isNull(electronicConsentStatusColIndex))) {
            electronicConsentInfo = null;
        } else {
            // Consent fields whose columns are missing stay null even when another consent column
            // has a value.
            final String electronicConsentId = electronicConsentInfoColIndex == -1 ? null : _cursor.getString(electronicConsentInfoColIndex);
            final String fieldInviteId = electronicFieldInviteIdColIndex == -1 ? null : _cursor.getString(electronicFieldInviteIdColIndex);
            final String electronicConsentText = electronicConsentTextColIndex == -1 ? null : _cursor.getString(electronicConsentTextColIndex);
            final String electronicConsentStatus = electronicConsentStatusColIndex == -1 ? null : _cursor.getString(electronicConsentStatusColIndex);

            electronicConsentInfo = new ElectronicConsentInfo(electronicConsentId, fieldInviteId, electronicConsentText, electronicConsentStatus);
        }

        return new DocumentLocal(_tmpId, _tmpFolderId, _tmpUserId, _tmpName, _tmpUpdated, _tmpSignerEmails, _tmpSigningStatus, _tmpUploadStatus, _tmpClientTimestamp, _tmpMediumThumbnail, _tmpLargeThumbnail, _tmpSmallThumbnail, _tmpJsonData, _tmpIsFileDownloaded, _tmpCanBeOpened, _tmpDownloadErrorCode, _tmpCreatedOffline, _tmpUpdatedOffline, _tmpIsTemplate, _tmpOwnerEmail, _tmpHasFields, _tmpHasFieldInvites, _tmpNotarySealCount, _tmpNotaryInsertCount, _tmpHasElectronicConsentSupport, _tmpDocumentPath, electronicConsentInfo, _tmpFieldInviteIdWithConsent, _tmpElectronicConsentId, _tmpUserLocalId, _tmpCreated, _tmpIsInDocumentGroup);
    }
}
