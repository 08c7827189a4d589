/*
 * Decides whether a document still needs the signer's electronic consent, and fetches or creates
 * consent records through the API helper. It writes the resulting ElectronicConsentInfo back onto
 * the same DocumentLocal objects, so callers read the updates from the list they passed in.
 * Consent text is turned into linked HTML and shown in a dialog that cannot be cancelled.
 */
package com.dratavo.signnownew.utils.attachment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.ElectronicConsentInfo
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.network.response.ElectronicConsentResponse
import com.dratavo.signnownew.network.response.Tag
import com.dratavo.signnownew.screen_invite_signers.model.FieldInviteStatus
import com.dratavo.signnownew.utils.editor.AppConfig
import com.dratavo.signnownew.view.dialog.ElectronicConsentDialog
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.Observable
import io.reactivex.Single
import java.util.regex.Pattern

@SuppressLint("CheckResult")
object ElectronicConsentHelper {

    private val LOG_TAG = javaClass.simpleName
    private val EMAIL_PATTERN =
        Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)

    private fun processLinksAndEmails(message: String): String {
        var message = message
        message = message.replace("\n", "<br/>")
        val sb = StringBuilder()
        val regexPattern = Pattern.compile("<b>(.+?)</b>")
        val elements = message.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
        for (element in elements) {
            val m = regexPattern.matcher(element)
            if (m.find()) {
                val foundEmail = m.group(1)
                if (isValidEmail(foundEmail)) {
                    sb.append(makeMailtoLink(foundEmail))
                    sb.append(" ")
                } else {
                    sb.append(element)
                    sb.append(" ")
                }
                m.reset()
            } else if (!element.contains("@") && (element.endsWith("formtools.example", true) ||
                element.endsWith("contracts.example", true))
            ) {
                // Tokens that end in one of the two listed domains and hold no "@" become https
                // links, with the token used as both the host and the link text.
                sb.append("<a href=https://$element>$element</a>")
                sb.append(" ")
            } else if (isValidEmail(element)) {
                sb.append(makeMailtoLink(element))
                sb.append(" ")
            } else if (element.contains("support@contracts.example")) {
                sb.append(makeMailtoLink(element))
                sb.append(" ")
            } else {
                sb.append(element)
                sb.append(" ")
            }
        }
        return sb.toString()
    }

    /**
     * True only when the document has the consent-support tag and one of its invites requires
     * consent, is still pending and has exactly this email (case-sensitive).
     */
    fun hasPendingConsentForEmail(document: Document, email: String): Boolean {

        return if (document.tags?.any { it == Tag.Tags.ELECTRONIC_CONSENT_SUPPORT } == true
            && document.fieldInvites?.isNotEmpty() == true) {
            document.fieldInvites?.any { it.isElectronicConsentRequired
                    && it.status == FieldInviteStatus.PENDING.statusTitle
                    && it.email == email } == true
        } else false
    }

    fun getConsentTextIfExists(local: DocumentLocal): String? {
        return if (local.electronicConsentInfo
                == null
        ) {
            null
        } else {
            // Stored info with null text yields an empty string, because splitting "" leaves no
            // tokens.
            processLinksAndEmails(local.electronicConsentInfo?.electronicConsentText ?: "")
        }
    }

    /**
     * Returns the first invite for this email, whether or not it requires consent; null when the
     * invites are null or none match.
     */
    fun getFieldInviteWithConsent(document: Document, userEmail: String) =
        document.fieldInvites?.firstOrNull {
            it.email == userEmail
        }

    /**
     * Prompts only when the consent status is explicitly false; a document with no consent info is
     * never prompted.
     */
    fun shouldPromptConsent(local: DocumentLocal, appConfig: AppConfig) =
        local.hasElectronicConsentSupport
                && appConfig.isEnabled(local.id)
                && local.electronicConsentInfo?.getConsentStatus() == false

    fun updateDocumentsConsentInfo(
        documents: List<DocumentLocal>,
        apiHelper: ApiHelper
    ): Single<List<DocumentLocal>> {
        // Needed because last(documents[0]) below would fail on an empty list.
        if (documents.isEmpty()) {
            return Single.just(documents)
        }
        return Observable
            .fromIterable(documents)
            .flatMap { local ->
                if (shouldUpdateElectronicConsent(local)) {
                    // A failed request is swallowed and that document is emitted unchanged, so one
                    // error does not fail the batch.
                    updateFieldInviteWithConsent(local, apiHelper)
                        .onErrorResumeNext { _: Throwable ->
                            Observable.just(local)
                        }
                } else {
                    Observable.just(local)
                }
            }
            .doFinally {
                AnalyticsLogger.log(
                    LOG_TAG,
                    "updateDocumentsConsentInfo, iteration is complete."
                )
            }
            .last(documents[0])
            .flatMap {
                // The emitted values are ignored; the original list is returned because its
                // elements were updated in place, in whatever order flatMap finished them.
                Single.just(documents)
            }
    }

    private fun shouldUpdateElectronicConsent(local: DocumentLocal): Boolean {
        if (!local.hasElectronicConsentSupport) {
            return false
        }
        // Skips documents whose existing info reports no consent data; documents with no info at
        // all are still fetched.
        if (local.electronicConsentInfo != null && local.electronicConsentInfo?.containsConsentInfo() != true) {
            return false
        }
        return true
    }

    /**
     * With no stored consent id, the consent is read for the invite; with an id,
     * createElectronicConsent is called with that id.
     */
    private fun requestConsentInfo(
        local: DocumentLocal,
        apiHelper: ApiHelper
    ): Observable<ElectronicConsentResponse> =
        if (local.electronicConsentId.isNullOrEmpty()) {
            apiHelper.getElectronicConsent(local.id, local.fieldInviteIdWithConsent)
        } else {
            apiHelper.createElectronicConsent(
                local.id,
                local.fieldInviteIdWithConsent,
                local.electronicConsentId!!
            )
        }

    private fun updateFieldInviteWithConsent(
        local: DocumentLocal,
        apiHelper: ApiHelper
    ): Observable<DocumentLocal> =
        if (!local.hasFieldInvites) {
            Observable.just(local)
        } else if (local.fieldInviteIdWithConsent == null) {
            Observable.just(local)
        } else {
            requestConsentInfo(local, apiHelper)
                .map { response ->
                    ElectronicConsentInfo(
                        response.consentId, local.fieldInviteIdWithConsent,
                        response.consentText, response.consentStatus
                    )
                }
                .flatMap {
                    // This mutates the DocumentLocal passed in, and updateDocumentsConsentInfo
                    // relies on that to return its input list.
                    local.electronicConsentInfo = it
                    AnalyticsLogger.log(
                        LOG_TAG, "electronic consent is updated, " +
                                "fieldInviteIdWithConsent = ${local.fieldInviteIdWithConsent}"
                    )
                    Observable.just(local)
                }
        }

    private fun isValidEmail(emailStr: String): Boolean {
        val matcher = EMAIL_PATTERN.matcher(emailStr)
        return matcher.find()
    }

    private fun makeMailtoLink(s: String) = "<a href=\"mailto:$s\">$s</a>"

    fun createConsentDialog(
        electronicConsentText: String,
        accepted: () -> Unit,
        declined: () -> Unit
    ): ElectronicConsentDialog {
        val dialog = ElectronicConsentDialog()
        dialog.arguments = Bundle().apply {
            putInt("args_title1", R.string.electronic_consent_dialog_title)
            putString("args_message1", electronicConsentText)
            putInt("args_positive1", R.string.electronic_consent_dialog_pos_button)
            putInt("args_negative1", R.string.electronic_consent_dialog_neg_button)
        }
        // Because the dialog is not cancelable, the user must answer through the accept or decline
        // button.
        dialog.isCancelable = false
        dialog.initViews()
        dialog.acceptListener = DialogInterface.OnClickListener { _, _ ->
            accepted.invoke()
        }
        dialog.declineListener = DialogInterface.OnClickListener { _, _ ->
            declined.invoke()
        }
        return dialog
    }
}
