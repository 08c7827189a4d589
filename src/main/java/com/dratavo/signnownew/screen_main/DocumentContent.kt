/*
 * Holds one document row of the folder list and works out, from its flags and status strings, what
 * a given user may do with it. Ownership checks compare the user's primary email with
 * documentOwner, and a document counts as unsigned only while signingStatus is empty.
 */
package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.response.Attachment
import com.dratavo.signnownew.network.response.DocumentGroupInfoResponse
import com.dratavo.signnownew.network.response.FieldInvite

data class DocumentContent(
    override val id: String,
    override val name: String,
    val isArchived: Boolean,
    val folderId: String,
    val linkPreview: String,
    var isDownloaded: Boolean,
    val signingStatus: String = "",
    val uploadStatus: String = "",
    val isTemplate: Boolean,
    val hasFields: Boolean,
    val fieldsHaveFulfillers: Boolean,
    val hasGroupInviteID: Boolean,
    val documentOwner: String,
    val jsonData: String,
    val isNotarized: Boolean,
    val unfulfilledEmailsCount: Int,
    val roleBasedInvites: Boolean = false,
    val attachments: List<Attachment>,
    val documentCreatedDate: String,
    val userFieldInvitesThatNeedFulfilling: List<FieldInvite>,
    val createdOffline: Boolean = false,
    val signingInviteExpired: Boolean = false,
    val canBeOpened: Boolean = false,
    val downloadingErrorCode: Int = 0,
    val updated: Long = 0,
    val paymentStatus: String,
    override val created: Long = 0,
    val documentGroup: DocumentGroupInfoResponse?,
    val fieldInvites: List<FieldInvite>,
    var enabled: Boolean = true,
    val isDownloading: Boolean = false,
    val isUploading: Boolean = false,
    val isHighlighted: Boolean = false,
    override var isSelected: Boolean = false
) : FolderListContent(id, name, created), Selectable {

    override val title: String
        get() = name
    /**
     * Compares with the exact literal, so any other wording or casing of the status reads as not
     * waiting.
     */
    fun isWaitingForMe() = signingStatus == "Waiting for me"
    override val contentStatus: String
        get() = signingStatus
    /**
     * True only for an owned, unsigned document with fields; an owner's document with fields and
     * status "Signed" gives false.
     */
    fun isEditableBy(userLocal: UserLocal): Boolean{
        return  hasFields && isOwnedBy(userLocal) && isSigningStatusEmpty()
    }


    fun isSigned() = signingStatus == "Signed"

    fun isPendingUpload() = uploadStatus == DocumentLocal.UploadStatus.PENDING_UPLOAD.statusName
    fun isNotPendingUpload() = uploadStatus != DocumentLocal.UploadStatus.PENDING_UPLOAD.statusName

    fun isFieldsHaveFulfillers() = fieldsHaveFulfillers
    fun isSigningStatusEmpty() = signingStatus.isEmpty()

    fun needsActionFrom(userLocal: UserLocal) = isWaitingForMe() || isEditableBy(userLocal)

    /**
     * Needs a non-empty id, ownership, no fulfillers, no notarization or group invite, and no
     * pending upload; the status must be empty or "Signed", so "Waiting for me" blocks sending.
     */
    fun canSend(userLocal: UserLocal) = isOwnedBy(userLocal)
            && id.isNotEmpty()
            && !isFieldsHaveFulfillers()
            && !isNotarized
            && !hasGroupInviteID
            && isNotPendingUpload()
            && (isSigningStatusEmpty() || isSigned())

    /**
     * Same checks as canSend except that upload state is ignored and a "Signed" document is
     * refused.
     */
    fun canCreateGroup(userLocal: UserLocal) = isOwnedBy(userLocal)
            && id.isNotEmpty()
            && !isFieldsHaveFulfillers()
            && !isNotarized
            && !hasGroupInviteID
            && (isSigningStatusEmpty())

    /**
     * With a null primary email the ?. call yields null, and null == true is false, so such a user
     * owns no document.
     */
    fun isOwnedBy(userLocal: UserLocal) = userLocal.primaryEmail?.equals(documentOwner) == true

    /**
     * Non-owners also qualify when the document has fields; an empty id or a count of zero gives
     * false.
     */
    fun hasUnfulfilledInvites(userLocal: UserLocal) = id.isNotEmpty()
            && unfulfilledEmailsCount > 0
            && (isOwnedBy(userLocal) || hasFields)

    fun isAwaitingFulfillment(userLocal: UserLocal) = isOwnedBy(userLocal)
            && isFieldsHaveFulfillers()
            && !isSigned()

    /**
     * True when unsigned and either documentGroup or its docGroupId is null; needsGroupCreation
     * adds the ownership check.
     */
    fun needsDocumentGroup() = isSigningStatusEmpty() && documentGroup?.docGroupId == null
    fun needsGroupCreation(userLocal: UserLocal) = isOwnedBy(userLocal)
            && isSigningStatusEmpty()
            && documentGroup?.docGroupId == null

    // No signing, upload or payment state recorded yet
    fun isDraft() = signingStatus.isEmpty()
            && (uploadStatus.isEmpty() || uploadStatus == DocumentLocal.UploadStatus.NONE.statusName)
            && (paymentStatus.isEmpty() || paymentStatus == "none")
}
