/*
 * Turns a stored DocumentLocal into a DocumentContent list item, and serves as an RxJava Function
 * so it can be used in map operators. The stored jsonData is parsed with Gson into a Document.
 * Invite, group and payment details are derived from that Document only when it has an id;
 * otherwise they keep their defaults. Flat fields are copied straight from the DocumentLocal, and
 * the downloading flag is read from DownloadRegistry at the moment of mapping.
 */
package com.dratavo.signnownew.utils.mapper

import com.google.gson.Gson
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.network.response.FieldInvite
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.workers.DownloadRegistry
import io.reactivex.functions.Function

class DocumentLocalItemMapper(
    private val selectable: Boolean,
    private val userEmail: String,
    private val gson: Gson
) : Function<DocumentLocal, DocumentContent> {

    /**
     * True when the document has at least one notary seal or at least one notary insert; both
     * counts at 0 give false.
     */
    private fun hasNotaryActions(document: DocumentLocal): Boolean {
        val hasNotarySeal = document.notarySealCount > 0
        val hasNotaryStamp = document.notaryInsertCount > 0
        return hasNotarySeal || hasNotaryStamp
    }

    override fun apply(from: DocumentLocal): DocumentContent {
        return toItem(from)
    }

    fun toItem(document: DocumentLocal): DocumentContent {
        // The guarded block below, and the attachments, documentGroup and fieldInvites arguments,
        // all read from this parsed Document.
        val contentDocument = gson.fromJson(document.jsonData, Document::class.java)

        // These defaults stand when the parsed Document has no id, so the item still builds with
        // no invites, no group, zero unfulfilled emails and payment status "none".
        var containSavedPendingFields = false
        var unfulfilledEmails = listOf<String>()
        var unfilledSignerRoles = listOf<FieldInvite>()

        var hasFieldInvites = false
        var isUserInviteExpired = false
        var hasGroupInvite = false
        var paymentStatus = "none"

        contentDocument.id?.also {
            containSavedPendingFields = DocumentLocal.fieldsHaveFulfillers(contentDocument)
            // Only an exact "Waiting for me" status checks expiry. The first field invite that
            // matches userEmail and has status "pending" decides the flag, and with no match it
            // stays false.
            val hasInvitationToFulfill = document.signingStatus == "Waiting for me"
            if (hasInvitationToFulfill) {
                // Expiry of the user's own pending invite
                val pendingInvite = contentDocument.fieldInvites
                    ?.firstOrNull { it.email == userEmail && it.status == "pending" }
                if (pendingInvite != null) {
                    isUserInviteExpired = pendingInvite.isExpired
                }
            }
            hasGroupInvite = hasGroupInvite(contentDocument)

            unfulfilledEmails = contentDocument.getUnfulfilledEmails(userEmail)
            hasFieldInvites = contentDocument.fieldInvites?.isNotEmpty() ?: false
            unfilledSignerRoles = Document.userFieldInvitesThatNeedFulfilling(contentDocument, userEmail)

            // The signing status is passed along so the own-invite lookup can be told whether the
            // user is still expected to sign.
            paymentStatus = getPaymentStatus(userEmail, contentDocument, document.signingStatus)
        }

        // isArchived takes this mapper's selectable flag, not a document field. A null folder id,
        // thumbnail, owner or JSON becomes an empty string, and a null attachment or invite list
        // becomes an empty list.
        return DocumentContent(
            id = document.id,
            name = document.name,
            isArchived = selectable,
            folderId = document.folderId ?: "",
            linkPreview = document.mediumThumbnail ?: "",
            isDownloaded = document.isFileDownloaded,
            signingStatus = document.signingStatus,
            uploadStatus = document.uploadStatus,
            isTemplate = document.isTemplate,
            hasFields = document.hasFields,
            fieldsHaveFulfillers = containSavedPendingFields,
            hasGroupInviteID = hasGroupInvite,
            documentOwner = document.ownerEmail ?: "",
            jsonData = document.jsonData ?: "",
            isNotarized = hasNotaryActions(document),
            unfulfilledEmailsCount = unfulfilledEmails.size,
            roleBasedInvites = hasFieldInvites,
            attachments = contentDocument.attachments ?: emptyList(),
            documentCreatedDate = DateUtils.formatMonthDayYear(document.updated),
            userFieldInvitesThatNeedFulfilling = unfilledSignerRoles,
            createdOffline = document.createdOffline,
            signingInviteExpired = isUserInviteExpired,
            canBeOpened = document.canBeOpened,
            downloadingErrorCode = document.downloadErrorCode,
            updated = document.updated,
            paymentStatus = paymentStatus,
            created = document.created,
            documentGroup = contentDocument.documentGroupInfo,
            fieldInvites = contentDocument.fieldInvites ?: emptyList(),
            isDownloading = DownloadRegistry.documentIds().contains(document.id))
    }

    /**
     * True only when group info exists and its invite id is neither null nor empty, so an id of ""
     * counts as no group invite.
     */
    private fun hasGroupInvite(document: Document): Boolean {
        val groupInfo = document.documentGroupInfo
        val groupInviteId = groupInfo?.inviteId
        return groupInviteId.isNullOrEmpty().not()
    }

    /**
     * Looks up the user's own field invite, passing whether documentOption equals "Waiting for
     * me", and returns that invite's payment request status. It returns "none" when there is no
     * invite or no payment request.
     */
    private fun getPaymentStatus(userEmail: String, doc: Document, documentOption: String): String {
        val ownFieldInvite = FieldInvite.findOwnFieldInvite(
            userEmail, doc.fieldInvites, documentOption == "Waiting for me")
        return ownFieldInvite?.fieldInvitePaymentRequest?.status ?: "none"
    }
}
