/*
 * Room row for one document, with flat columns for list and status data and the whole server
 * response kept as JSON in jsonData. The companion parses that JSON with Gson and builds the list
 * item DocumentContent. Status, thumbnails, offline flags and notary counts come straight from the
 * columns, while field invites, attachments and the document group come from the parsed response.
 * The consent info is embedded into this row's table with the prefix "consent" on its columns.
 */
package com.dratavo.signnownew.data.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dratavo.signnownew.network.response.Document
import com.google.gson.Gson

/**
 * A document row; jsonData keeps the whole server response the other columns were taken from.
 */
@Entity(tableName = DOCUMENT_TABLE)
data class DocumentLocal(
    @PrimaryKey
    var id: String,
    @ColumnInfo(name = "folder_id")
    val folderId: String?,
    @ColumnInfo(name = "user_id")
    var userId: String?,
    var name: String,
    var updated: Long,
    var signerEmails: String?,
    var signingStatus: String,
    var uploadStatus: String,
    var clientTimestamp: Long,
    var mediumThumbnail: String?,
    var largeThumbnail: String?,
    var smallThumbnail: String?,
    var jsonData: String?,
    var isFileDownloaded: Boolean,
    var canBeOpened: Boolean,
    var downloadErrorCode: Int,
    var createdOffline: Boolean,
    var updatedOffline: Boolean,
    var isTemplate: Boolean,
    var ownerEmail: String?,
    var hasFields: Boolean,
    var hasFieldInvites: Boolean,
    var notarySealCount: Int,
    var notaryInsertCount: Int,
    var hasElectronicConsentSupport: Boolean,
    var documentPath: String? = null,
    @Embedded(prefix = "consent")
    var electronicConsentInfo: ElectronicConsentInfo? = null,
    var fieldInviteIdWithConsent: String?,
    var electronicConsentId: String?,
    @ColumnInfo(name = "user_local_id")
    var localUserId: String?,
    var created: Long,
    @ColumnInfo(name = "is_in_document_group")
    var isInvolvedInDocumentGroup: Boolean
) {

    /**
     * The stored server response lists attachments.
     */
    fun isAttaChmentsPresent(gson: Gson): Boolean =
        jsonData?.let { getDocument(this, gson).attachments?.isNotEmpty() } == true

    /**
     * statusName holds the text form of each status; the uploadStatus column itself is a plain
     * String, not this enum.
     */
    enum class UploadStatus(val statusName: String) {
        NONE("none"),
        PENDING_UPLOAD("pending_upload")
    }

    companion object {
        /**
         * Some field of the document is to be filled in by someone (has a fulfiller).
         */
        fun fieldsHaveFulfillers(document: Document): Boolean =
            document.fields?.any { !it.fulfiller.isNullOrEmpty() } == true

        /**
         * Parses the stored server response of the document.
         */
        fun getDocument(documentLocal: DocumentLocal, gson: Gson): Document =
            gson.fromJson(documentLocal.jsonData, Document::class.java)

        /**
         * The list item of the document for the user [primaryEmail]; the parts the row does not
         * keep in columns come from the stored server response.
         */
        fun mapToDocumentContent(
            documentLocal: DocumentLocal,
            primaryEmail: String,
            isArchived: Boolean,
            gson: Gson
        ): com.dratavo.signnownew.screen_main.DocumentContent {
            // With jsonData null nothing is parsed: fieldInvites and attachments are empty,
            // fieldsHaveFulfillers is false and documentGroup is null.
            val document: Document? = documentLocal.jsonData?.let { getDocument(documentLocal, gson) }
            val fieldInvites = document?.fieldInvites.orEmpty()
            // Only invites with status "pending" or "created" count as open. For example, invites
            // a@x pending, a@x created and b@x pending give unfulfilledEmailsCount 2 after
            // distinct, and for primaryEmail a@x both a@x invites go to
            // userFieldInvitesThatNeedFulfilling.
            val pendingInvites = fieldInvites.filter { it.status == "pending" || it.status == "created" }
            // Inside with, the bare names are the row's properties. Null columns become "" for
            // folderId, linkPreview, documentOwner and jsonData. isNotarized is true when either
            // notary count is above zero, paymentStatus is always "", and documentCreatedDate is
            // created written as a decimal string.
            return with(documentLocal) {
                com.dratavo.signnownew.screen_main.DocumentContent(
                    id = id,
                    name = name,
                    isArchived = isArchived,
                    folderId = folderId ?: "",
                    linkPreview = mediumThumbnail ?: "",
                    isDownloaded = isFileDownloaded,
                    signingStatus = signingStatus,
                    uploadStatus = uploadStatus,
                    isTemplate = isTemplate,
                    hasFields = hasFields,
                    fieldsHaveFulfillers = document?.let { fieldsHaveFulfillers(it) } == true,
                    hasGroupInviteID = isInvolvedInDocumentGroup,
                    documentOwner = ownerEmail ?: "",
                    jsonData = jsonData ?: "",
                    isNotarized = notarySealCount > 0 || notaryInsertCount > 0,
                    unfulfilledEmailsCount = pendingInvites.map { it.email }.distinct().size,
                    attachments = document?.attachments.orEmpty(),
                    documentCreatedDate = created.toString(),
                    userFieldInvitesThatNeedFulfilling = pendingInvites.filter { it.email == primaryEmail },
                    createdOffline = createdOffline,
                    canBeOpened = canBeOpened,
                    downloadingErrorCode = downloadErrorCode,
                    updated = updated,
                    paymentStatus = "",
                    created = created,
                    documentGroup = document?.documentGroupInfo,
                    fieldInvites = fieldInvites
                )
            }
        }
    }
}
