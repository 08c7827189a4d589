/*
 * Works out, once at construction, what the current user may do with a local document in the
 * editor. The init block reads the document's signing status, owner email, field flags and the
 * tags in its stored JSON, and keeps the results as public flags. Payment state comes from the
 * user's own field invite and from the routing details of the raw document passed in. canEdit runs
 * these flags, the view mode and the folder's archive state through an ordered chain of checks. It
 * returns whether tools and fields are editable.
 */
package com.dratavo.signnownew.screen_editor

import com.google.gson.Gson
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.network.response.FieldInvite
import com.dratavo.signnownew.network.response.FieldInvitePaymentRequest
import com.dratavo.signnownew.network.response.RoutingPaymentRequest
import common.logging.base.analytics.logger.AnalyticsLogger
import org.koin.core.KoinComponent
import org.koin.core.inject

class SigningSettings(
        private val document: DocumentLocal?,
        private val documentRawData: Document?,
        private val folderId: String,
        archived: Boolean,
        val viewMode: Int = 0,
        private val user: UserLocal
) : KoinComponent {
    private val foldersStorage: FoldersStorage by inject()

    /**
     * Both injected delegates resolve lazily, but the init block reads gson, so Gson must be
     * available from Koin by the time this class is constructed.
     */
    private val gson: Gson by inject()

    private var paymentRequestDetail: RoutingPaymentRequest? = null

    /**
     * Result of canEdit: CanEdit(true, false) means tools are editable but fields are not.
     */
    data class CanEdit(val tools: Boolean, val fields: Boolean)

    var signingMode = false
    var editableByOwnerWithInvites = false
    private var editableByOwnerSigned = false
    var documentSigned = false
    var inPersonSigning = false
    var hasConditionalFields = false
    var hasCalculatedFields = false
    var template = false
    var templateEditing = false
    var newDocument = false
    var freeFormInvite = false
    var fieldInvite: FieldInvite? = null
    var paymentRequest: FieldInvitePaymentRequest? = null


    init {
        // With a null document every flag keeps its false or null default, so canEdit can only
        // stop at a view-mode or archive check or fall through to the non-owner branch.
        document?.let { document ->
            val docRawData = gson.fromJson(document.jsonData, Document::class.java)
            document.signingStatus == "Waiting for me"
            signingMode = document.signingStatus == "Waiting for me" ||
                    document.signingStatus == "Waiting for others"
            // True for a non-owner on a non-template document that has neither fields nor field
            // invites.
            freeFormInvite = document.ownerEmail != user.primaryEmail
                    && !document.hasFields
                    && !document.hasFieldInvites
                    && !document.isTemplate
            editableByOwnerWithInvites = document.signingStatus == "Waiting for others"
                    && document.ownerEmail == user.primaryEmail
            editableByOwnerSigned = document.signingStatus == "Signed"
                    && document.ownerEmail == user.primaryEmail
            documentSigned = document.signingStatus == "Signed"
            inPersonSigning = document.isInPersonSigningMode(user, EditorViewMode.isType2(viewMode))
            // Comparing with true turns null parsed data or null tags into false.
            hasConditionalFields = docRawData?.tags?.any {
                    it.name == "conditional_fields"
            } == true
            hasCalculatedFields = docRawData?.tags?.any {
                it.name == "calculated_fields"
            } == true
            template = document.isTemplate
            templateEditing = template && EditorViewMode.isType2(viewMode)
            // The last argument is true only when the parsed data reports "Waiting for me" for the
            // user's email.
            fieldInvite = FieldInvite.findOwnFieldInvite(
                    user.primaryEmail,
                    docRawData?.fieldInvites,
                    docRawData?.getSigningStatus(
                            user.primaryEmail
                    ) == "Waiting for me"
            )
            paymentRequest = fieldInvite?.fieldInvitePaymentRequest
            // Must run after fieldInvite is set; a null invite leaves paymentRequestDetail null.
            initPaymentRequestDetail(fieldInvite)
            newDocument = document.id.contains("new-document-")
            AnalyticsLogger.d(TAG, "signing settings has been initialized")
        }
    }

    /**
     * Example: the owner opens a "new-document-…" id with fields and no invites that was not
     * created offline; the last clause fails, so the result is false.
     */
    private fun DocumentLocal.isInPersonSigningMode(
            user: UserLocal,
            typeTool2: Boolean
    ): Boolean {
        val newDocument = id.contains("new-document-")
        return ownerEmail == user.primaryEmail &&
                hasFields && !hasFieldInvites && !isTemplate && !typeTool2 && (!newDocument || createdOffline)
    }

    /**
     * Null when no routing step matched the invite's role.
     */
    fun getPaymentSumFieldName() = paymentRequestDetail?.fieldName

    /**
     * Falls back to 0f when there is no payment request.
     */
    fun getStaticPaymentSum() = paymentRequest?.amount ?: 0f

    fun hasPayment() = paymentRequest != null

    fun isAvalibleToEditByOwner() = editableByOwnerWithInvites

    /**
     * A null payment request compares as null, so the result is false.
     */
    fun paymentHasCalculatedSum() = paymentRequest?.type == "calculated"

    // Takes the payment request of the first routing step that matches the invite's role
    private fun initPaymentRequestDetail(fieldInvite: FieldInvite?) {
        // Each routing detail overwrites paymentRequestDetail, and a detail with no match sets it
        // to null. The return stops at the first non-null request, so the field ends null unless
        // some step matched.
        fieldInvite?.let { invite ->
            documentRawData?.routingDetails?.forEach { detail ->
                val paymentRequest = detail.data.firstOrNull {
                    it.roleId == invite.roleId && it.paymentRequest != null
                }?.paymentRequest

                paymentRequestDetail = paymentRequest
                if (paymentRequest != null) {
                    return
                }
            }
        }
    }

    /**
     * Order decides the result. View-mode checks win over archive state, and archive state wins
     * over ownership. An owner's signed document yields tools-only before the owner branch is
     * reached.
     */
    fun canEdit(): CanEdit {
        return when {
            EditorViewMode.isType4(viewMode) -> {
                AnalyticsLogger.d(TAG, "cannot edit doc, doc is opened from Documents Group")
                // Outside the owner branch, this is the only case that allows fields.
                CanEdit(false, true)
            }
            EditorViewMode.isType1(viewMode) -> {
                AnalyticsLogger.d(TAG, "cannot edit doc, doc is in view mode")
                CanEdit(false, false)
            }
            foldersStorage.isDocumentArchived(folderId) -> {
                AnalyticsLogger.d(TAG, "cannot edit doc, doc is archived")
                CanEdit(false, false)
            }
            editableByOwnerSigned -> {
                AnalyticsLogger.d(
                        TAG,
                        "can edit doc by owner already signed without invites"
                )
                CanEdit(true, false)
            }
            // A null document never matches the owner email here unless primaryEmail is also null.
            document?.ownerEmail == user.primaryEmail || freeFormInvite -> {
                when {
                    editableByOwnerWithInvites -> {
                        AnalyticsLogger.d(
                                TAG,
                                "can edit doc by owner with invites but not yet signed"
                        )
                        CanEdit(true, false)
                    }
                    // For an owner, "Waiting for others" was already caught above, so this mostly
                    // catches "Waiting for me". Free-form invitees skip it and go on to the later
                    // checks.
                    signingMode && !freeFormInvite -> {
                        AnalyticsLogger.d(TAG, "cannot edit doc, do in signing mode")
                        CanEdit(false, false)
                    }
                    documentSigned -> {
                        AnalyticsLogger.d(TAG, "cannot edit doc, doc already signed")
                        CanEdit(false, false)
                    }
                    inPersonSigning -> {
                        AnalyticsLogger.d(TAG, "cannot edit doc, in person signing")
                        CanEdit(false, false)
                    }
                    freeFormInvite -> {
                        AnalyticsLogger.d(TAG, "can add/edit tools in FreeFormInvite")
                        CanEdit(true, false)
                    }
                    // Checked before template, so a template opened in type-2 view mode gets both
                    // tools and fields.
                    templateEditing -> CanEdit(true, true)
                    template -> {
                        if (document?.hasFields != true) {
                            AnalyticsLogger.d(TAG, "can add/edit tools in Templates without fields")
                            CanEdit(true, false)
                        } else {
                            AnalyticsLogger.d(TAG, "cannot edit template with fields")
                            CanEdit(false, false)
                        }
                    }
                    else -> CanEdit(true, true)
                }
            }
            else -> {
                AnalyticsLogger.d(TAG, "cannot edit doc, user is not owner")
                CanEdit(false, false)
            }
        }
    }

    companion object {
        /**
         * Tag used in every AnalyticsLogger call in this class.
         */
        private val TAG = SigningSettings::class.simpleName
    }
}
