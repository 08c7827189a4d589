/*
 * Converts network Document responses into DocumentLocal rows for local storage, either singly or
 * as a list. mapList runs map on each response with the same folder, email, flags and local user
 * id, and logs an analytics event before and after. map derives flags and counts from nullable
 * collections and resolves signing status and consent data for the given email. It stores the
 * whole response as JSON through the injected Gson. Every row starts with upload status NONE,
 * openable, not updated offline and with download error code 0.
 */
package com.dratavo.signnownew.data.mapper

import com.google.gson.Gson
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.utils.attachment.ElectronicConsentHelper
import common.logging.base.analytics.logger.AnalyticsLogger
import org.koin.core.KoinComponent
import org.koin.core.inject

class DocResponseToDocLocal : KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so a Gson definition must be registered before
     * map is first called.
     */
    val gson: Gson by inject()

    fun mapList(
        response: List<Document>,
        folderId: String,
        userEmail: String,
        isFileDownloaded: Boolean = false,
        createdOffline: Boolean = false,
        currentUserId: String
    ): List<DocumentLocal> {
        AnalyticsLogger.log("maping", "start")

        val list = response.map { doc ->
            map(
                doc,
                folderId,
                userEmail,
                isFileDownloaded,
                createdOffline,
                currentUserId
            )
        }

        AnalyticsLogger.log("maping", "end")
        return list
    }

    fun map(
        response: Document,
        folderId: String,
        userEmail: String,
        isFileDownloaded: Boolean = false,
        createdOffline: Boolean = false,
        currentUserId: String
    ): DocumentLocal {
        // A null list and an empty list both give false; the counts below likewise give 0 for
        // null.
        val fieldsPresent = response.fields?.isNotEmpty() ?: false
        // Left nullable here and turned into false when the row is built.
        val fieldInvitesPresent = response.fieldInvites?.isNotEmpty()
        val notarySealsCount = response.notarySeals?.size ?: 0
        val notaryInsertsCount = response.notaryInserts?.size ?: 0
        // Both consent lookups are keyed by userEmail, so the same document can map differently
        // for different users.
        val electronicConsentRequired =
            ElectronicConsentHelper.hasPendingConsentForEmail(response, userEmail)
        val fieldInviteWithConsent =
            ElectronicConsentHelper.getFieldInviteWithConsent(response, userEmail)
        // Stays null when no field invite with consent is found, as does fieldInviteIdWithConsent.
        val electronicConsentId = fieldInviteWithConsent?.electronicConsentId
        // Any non-null group info marks the document as involved in a document group.
        val instantDocument = response.documentGroupInfo != null

        return DocumentLocal(
            id = response.id,
            folderId = folderId,
            userId = response.userId,
            name = response.documentName,
            updated = response.updated,
            signerEmails = response.signerEmails,
            signingStatus = response.getSigningStatus(userEmail),
            uploadStatus = DocumentLocal.UploadStatus.NONE.statusName,
            clientTimestamp = response.created,
            mediumThumbnail = response.thumbnail?.medium,
            largeThumbnail = response.thumbnail?.large,
            smallThumbnail = response.thumbnail?.small,
            jsonData = gson.toJson(response),
            isFileDownloaded = isFileDownloaded,
            canBeOpened = true,
            downloadErrorCode = 0,
            createdOffline = createdOffline,
            updatedOffline = false,
            isTemplate = response.template,
            ownerEmail = response.ownerEmail,
            hasFields = fieldsPresent,
            hasFieldInvites = fieldInvitesPresent ?: false,
            notarySealCount = notarySealsCount,
            notaryInsertCount = notaryInsertsCount,
            hasElectronicConsentSupport = electronicConsentRequired,
            fieldInviteIdWithConsent = fieldInviteWithConsent?.id,
            electronicConsentId = electronicConsentId,
            localUserId = currentUserId,
            created = response.created,
            isInvolvedInDocumentGroup = instantDocument
        )
    }
}
