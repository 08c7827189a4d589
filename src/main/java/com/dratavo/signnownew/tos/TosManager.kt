/*
 * Decides whether the user must accept the terms of service, and shows a dialog that cannot be
 * cancelled, with tappable links to the terms and the privacy policy. A stored last-sync time
 * controls whether the server is asked at all: a value of -1, or one at least five days old,
 * triggers a request for the latest agreement status. Whenever the server reports "Accepted", the
 * time is reset to now, so later checks within the window skip the network. checkTosState and
 * acceptTosObservable return Observables for the caller to run, while checkTos subscribes itself
 * and drives showTosDialog and acceptTos.
 */
package com.dratavo.signnownew.tos

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dratavo.signnownew.BlankWebViewIntents
import com.dratavo.signnownew.data.SyncTimeStorage
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.tos.TosAgreement
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.clickText
import com.dratavo.signnownew.utils.helpers.getColor
import com.dratavo.signnownew.utils.helpers.getDimen
import com.dratavo.signnownew.utils.helpers.getString
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.koin.core.KoinComponent

class TosManager(
    private val tosStorage: SyncTimeStorage,
    private val apiHelper: ApiHelper
) : KoinComponent {
    /**
     * Builds the same dialog as showTosDialog but does not show it, and the link actions come from
     * the caller. Strings come from the resource helpers rather than from the given context.
     */
    companion object TosDialogFactory {
        fun createTosDialog(
            context: Context,
            acceptTosCallback: () -> Unit,
            openTosPage: () -> Unit,
            openPrivacyPolicyPage: () -> Unit
        ): AlertDialog {
            val termsOfUse = getString(R.string.sign_up_terms_of_service)
            val privacyPolicy = getString(R.string.privacy_policy_both_uppercase)
            val messageString = SpannableString(getString(R.string.tos_dialog_content))
            // The link labels are fetched separately so clickText can attach each action to that
            // label's text inside the message.
            messageString.clickText(termsOfUse, openTosPage, true)
            messageString.clickText(privacyPolicy, openPrivacyPolicyPage, true)

            val padding = getDimen(R.dimen.view_margin_24dp)
            // LinkMovementMethod is what lets the clickable spans receive taps inside a plain
            // TextView.
            val messageView: View = TextView(context).apply {
                highlightColor = getColor(R.color.white)
                isClickable = true
                setPadding(padding, padding, padding, 0)
                setText(messageString, TextView.BufferType.SPANNABLE)
                movementMethod = LinkMovementMethod.getInstance()
            }
            // Because the dialog cannot be cancelled, OK is the only way to close it, and OK
            // always runs acceptTosCallback before dismissing.
            return AlertDialog.Builder(context)
                .setView(messageView)
                .setCancelable(false)
                .setTitle(R.string.tos_dialog_title)
                .setPositiveButton(
                    R.string.ok
                ) { dialog, _ ->
                    acceptTosCallback()
                    dialog.dismiss()
                }.create()
        }
    }

    /**
     * Holds the last dialog built by showTosDialog so a second one is not stacked while it is
     * still visible.
     */
    private var tosDialog: AlertDialog? = null

    /**
     * Example: last sync at 1,000 ms and now at 432,001,000 ms gives a difference of exactly
     * 432,000,000, which counts as needed because the test is >=.
     */
    private val isTosNeeded: Boolean
        private get() = tosStorage.getLastSyncTime() == -1L ||
            System.currentTimeMillis() - tosStorage.getLastSyncTime() >= 432_000_000 // five days in milliseconds


    /**
     * Only the "needed" branch calls the server, and no schedulers are applied, so threading is
     * left to the subscriber. Any status other than "Accepted", including a null agreement, yields
     * NeedToAccept with the agreement id. A missing id throws inside map, which ends the stream
     * with an error.
     */
    fun checkTosState(): Observable<TosState> {
        if (!isTosNeeded) return Observable.just(TosState.NoNeedToAccept)
        else {
            return apiHelper.getLastAgreementStatus().map(Function {
                    tosAgreement: TosAgreement ->
                if (tosAgreement.agreement?.status != "Accepted") {
                    tosAgreement.agreement?.id?.let {
                        return@Function TosState.NeedToAccept(
                            it
                        )
                    } ?: throw RuntimeException("tos id is null")
                } else {
                    // This storage write is a side effect of the mapping, so it runs each time the
                    // server answers "Accepted".
                    tosStorage.setLastSyncTime(System.currentTimeMillis())
                    return@Function TosState.TosAccepted
                }
            })
        }
    }


    /**
     * Maps the server response to Unit. The sync time is recorded only when the returned status is
     * "Accepted".
     */
    fun acceptTosObservable(tosId: String) = apiHelper.getTosAgreement(tosId).map(Function { tosAgreement: TosAgreement ->
        if (tosAgreement.agreement?.status == "Accepted") {
            tosStorage.setLastSyncTime(System.currentTimeMillis())
        }
    })

    /**
     * Exactly one outcome per call: either no-need, accepted, or a dialog. If the request fails,
     * acceptTosCallback is invoked, so the caller carries on as if the terms were accepted.
     */
    fun checkTos(
        context: Context,
        acceptTosCallback: (() -> Unit)? = null,
        noNeedToAskTosCallback: (() -> Unit)? = null
    ) {
        if (isTosNeeded) {
            apiHelper.getLastAgreementStatus()
                .compose(applySchedulersObservable())
                .subscribeAndDispose(
                    { tosAgreement: TosAgreement ->
                        if (tosAgreement?.agreement?.status != "Accepted") {
                            // In this case the callback is deferred until the user presses OK in
                            // the dialog.
                            showTosDialog(context, acceptTosCallback, tosAgreement)
                        } else {
                            acceptTosCallback?.invoke()
                            tosStorage.setLastSyncTime(System.currentTimeMillis())
                        }
                    }, { acceptTosCallback?.invoke() })
        } else {
            noNeedToAskTosCallback?.invoke()
        }
    }

    /**
     * Subscribes immediately without applying schedulers. Storage is updated only if the server
     * confirms acceptance.
     */
    private fun acceptTos(tosId: String?) {
        apiHelper.getTosAgreement(tosId)
            .subscribeAndDispose(
                { tosAgreement: TosAgreement ->
                    if (tosAgreement.agreement?.status == "Accepted") {
                        tosStorage.setLastSyncTime(System.currentTimeMillis())
                    }
                })
    }

    private fun showTosDialog(context: Context, acceptTosCallback: (() -> Unit)?, tosAgreement: TosAgreement) {
        // A dialog is built only when none exists or the previous one has been dismissed.
        if (tosDialog == null || tosDialog?.isShowing == false) {
            val termsOfUse = context.getString(R.string.sign_up_terms_of_service)
            val privacyPolicy = context.getString(R.string.privacy_policy_both_uppercase)

            val messageString = SpannableString(context.getString(R.string.tos_dialog_content))
            messageString.clickText(termsOfUse, {
                context.startActivity(BlankWebViewIntents.createIntent(
                    context,
                    context.getString(R.string.terms_of_service_uppercase),
                    "https://www.company.example/terms"
                )
                )
            }, true)
            messageString.clickText(privacyPolicy, {
                context.startActivity(BlankWebViewIntents.createIntent(
                    context,
                    context.getString(R.string.privacy_policy_uppercase),
                    "https://www.company.example/privacy_policy"
                )
                )
            }, true)
            // getDimension returns pixels as a float, and toInt truncates the value.
            val padding = context.resources.getDimension(R.dimen.view_margin_24dp).toInt()
            val messageView: View = TextView(context).apply {
                highlightColor = ContextCompat.getColor(context, R.color.white)
                isClickable = true
                setPadding(padding, padding, padding, 0)
                setText(messageString, TextView.BufferType.SPANNABLE)
                movementMethod = LinkMovementMethod.getInstance()
            }

            // acceptTos only starts the request, so acceptTosCallback runs before the server has
            // confirmed anything.
            tosDialog = AlertDialog.Builder(context)
                .setView(messageView)
                .setCancelable(false)
                .setTitle(R.string.tos_dialog_title)
                .setPositiveButton(
                    R.string.ok
                ) { dialog, _ ->
                    acceptTos(tosAgreement.agreement?.id)
                    acceptTosCallback?.invoke()
                    dialog.dismiss()
                }.create().apply { show() }
        }
    }

}
