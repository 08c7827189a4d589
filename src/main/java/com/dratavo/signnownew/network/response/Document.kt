package com.dratavo.signnownew.network.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * A document as the server answers it (GET document/{id}, folder documents[]). The whole object is
 * kept as DocumentLocal.jsonData, so what the editor put on it (texts, checks, signatures, ...) is
 * kept as it came.
 */
data class Document(
    @SerializedName("id") val id: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("document_name") val documentName: String,
    @SerializedName("page_count") val pageCount: Int,
    @SerializedName("created") val created: Long,
    @SerializedName("updated") val updated: Long,
    @SerializedName("original_filename") val originalFilename: String?,
    @SerializedName("owner_email") val ownerEmail: String,
    @SerializedName("owner_name") val ownerName: String?,
    @SerializedName("signer_emails") val signerEmails: String?,
    @SerializedName("template") val template: Boolean,
    @SerializedName("parent_id") val parentId: String?,
    @SerializedName("origin_document_id") val originDocumentId: String?,
    @SerializedName("thumbnail") val thumbnail: Thumbnail?,
    @SerializedName("document_group_info") val documentGroupInfo: DocumentGroupInfoResponse?,
    @SerializedName("fields") val fields: List<Field>?,
    @SerializedName("field_invites") val fieldInvites: List<FieldInvite>,
    @SerializedName("roles") val roles: List<Role>?,
    @SerializedName("requests") val requests: List<Request>?,
    @SerializedName("routing_details") val routingDetails: List<RoutingDetail>?,
    @SerializedName("attachments") val attachments: List<Attachment>?,
    @SerializedName("tags") val tags: List<Tag>?,
    @SerializedName("enumeration_options") val enumerationOptions: List<EnumerationOption>?,
    @SerializedName("field_validators") val fieldValidators: List<FieldValidator>?,
    @SerializedName("notary_seals") val notarySeals: List<JsonElement>?,
    @SerializedName("notary_inserts") val notaryInserts: List<JsonElement>?,
    @SerializedName("settings") val settings: JsonElement?,
    @SerializedName("texts") val texts: List<JsonElement>?,
    @SerializedName("checks") val checks: List<JsonElement>?,
    @SerializedName("signatures") val signatures: List<JsonElement>?,
    @SerializedName("radiobuttons") val radiobuttons: List<JsonElement>?
) {

    /**
     * The signing state as the user with this e-mail sees it (DocumentStatus): waiting for the user
     * while one of the user's invites or requests is pending, signed when all are done, waiting for
     * others while some are not; "" when nothing was sent.
     */
    fun getSigningStatus(userEmail: String): String {
        var any = false
        var allDone = true
        fieldInvites?.forEach {
            if (it.status == "cancelled") return@forEach
            any = true
            if (it.status == FieldInviteStatus.PENDING.statusTitle && it.email.equals(userEmail, true)) {
                return DocumentStatus.DOCUMENT_WAITING_FOR_ME
            }
            if (it.status != FieldInviteStatus.FULFILLED.statusTitle) allDone = false
        }
        requests?.forEach {
            if (it.status == "canceled") return@forEach
            any = true
            if (it.status == FieldInviteStatus.PENDING.statusTitle && it.signerEmail.equals(userEmail, true)) {
                return DocumentStatus.DOCUMENT_WAITING_FOR_ME
            }
            if (it.status != FieldInviteStatus.FULFILLED.statusTitle) allDone = false
        }
        return when {
            !any -> DocumentStatus.DOCUMENT_DEFAULT
            allDone -> DocumentStatus.DOCUMENT_SIGNED
            else -> DocumentStatus.DOCUMENT_WAITING_FOR_OTHERS
        }
    }

    /**
     * The distinct e-mails of the invites not yet fulfilled (created or pending), other than the
     * user's own.
     */
    fun getUnfulfilledEmails(userEmail: String): List<String> =
        fieldInvites.orEmpty()
            .filter { (it.status == "created" || it.status == FieldInviteStatus.PENDING.statusTitle) && !it.email.equals(userEmail, true) }
            .map { it.email }
            .distinct()

    companion object {
        /** The user's invites of the document that still wait for the user to fill them. */
        fun userFieldInvitesThatNeedFulfilling(document: Document, userEmail: String): List<FieldInvite> =
            document.fieldInvites.orEmpty()
                .filter { (it.status == "created" || it.status == FieldInviteStatus.PENDING.statusTitle) && it.email.equals(userEmail, true) }
    }

    data class Thumbnail(
        @SerializedName("small") val small: String?,
        @SerializedName("medium") val medium: String?,
        @SerializedName("large") val large: String?
    )

    /** A free form invite (requests[]). */
    data class Request(
        @SerializedName("id") val id: String,
        @SerializedName("unique_id") val unique_id: String,
        @SerializedName("signer_email") val signerEmail: String,
        @SerializedName("originator_email") val originatorEmail: String?,
        @SerializedName("status") val status: String?,
        @SerializedName("created") val created: Long?,
        @SerializedName("updated") val updated: Long?,
        @SerializedName("canceled") val canceled: Long?,
        @SerializedName("signature_id") val signatureId: String?
    )

    /** A step of a template's routing (routing_details[]). */
    data class RoutingDetail(@SerializedName("data") val data: List<RoutingDetailData>)

    data class RoutingDetailData(
        @SerializedName("role_id") val roleId: String?,
        @SerializedName("payment_request") val paymentRequest: RoutingPaymentRequest?
    )

    /** A validator a text field of the document refers to (json_attributes.validator_id). */
    data class FieldValidator(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("regex_expression") val regexExpression: String,
        @SerializedName("description") val description: String?,
        @SerializedName("error_message") val errorMessage: String?
    )

    /** An option of a dropdown field: enumerationId is the field's id. */
    data class EnumerationOption(
        @SerializedName("id") val id: String,
        @SerializedName("enumeration_id") val enumerationId: String,
        @SerializedName("data") val data: String?,
        @SerializedName("created") val created: Long?,
        @SerializedName("updated") val updated: Long?
    )
}
