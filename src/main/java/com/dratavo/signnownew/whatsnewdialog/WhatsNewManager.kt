/*
 * Decides whether to show the What's New dialog for a stored version key, and builds that dialog.
 * showDialogIfNeed checks the injected storage and the app config. It then looks up a change-log
 * resource and optional extra text by version and passes them to showSimpleAlertDialog. That
 * method packs them into the dialog's arguments and adds the dialog through the activity's
 * fragment manager. The version is marked as shown either by the positive-button callback or at
 * once when no change log exists.
 */
package com.dratavo.signnownew.whatsnewdialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent

/**
 * Offers methods to work with WhatsNew dialog functionality
 */
class WhatsNewManager : KoinComponent {

    /**
     * The storage is fetched from Koin on first access, without synchronization.
     */
    private val storage: WhatsNewStorage by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<WhatsNewStorage>()
    }

    /**
     * Maps a version string to its change-log string resource; "6.0.1" reuses the resource of
     * "6.0.0".
     */
    private val LIST_OF_VERSION_TO_SHOW_DIALOG: Map<String, Int> by lazy {
        mapOf(
            "4.5.54" to R.string.change_log_4_5_54,
            "4.6.0" to R.string.change_log_4_6_0,
            "4.6.1" to R.string.change_log_4_6_1,
            "4.6.2" to R.string.change_log_4_6_2,
            "4.7.0" to R.string.change_log_4_7_0,
            "4.7.1" to R.string.change_log_4_7_1,
            "4.8" to R.string.change_log_4_8,
            "4.8.1" to R.string.change_log_4_8_1,
            "4.8.2" to R.string.change_log_4_8_2,
            "4.9.0" to R.string.change_log_4_9_0,
            "5.0.0" to R.string.change_log_5_0_0,
            "5.1.0" to R.string.change_log_5_1_0,
            "5.1.1" to R.string.change_log_5_1_1,
            "6.0.0" to R.string.change_log_6_0_0,
            "6.0.1" to R.string.change_log_6_0_0,
            "6.3.0" to R.string.change_log_6_3_0,
            "6.4.0" to R.string.change_log_6_4_0,
            "6.5.0" to R.string.change_log_6_5_0
        )
    }

    /**
     * Strings here are resolved through ResourceUtils on first access, unlike the map above, which
     * holds resource ids.
     */
    private val LIST_Of_ADITIONAL_TEXT: Map<String, String> by lazy {
        mapOf(
            "4.5.54" to ResourceUtils.getString(R.string.aditional_text_4_5_54)
        )
    }

    /**
     * Shows the 'What's New' dialog if it hasn't been shown yet and the app config allows it.
     * When there is no change log for the version, it is only marked as shown.
     *
     * @param activity - activity whose fragment manager hosts the dialog
     */
    @SuppressLint("CheckResult")
    fun showDialogIfNeed(activity: AppCompatActivity) {
        val storage = storage

        // The storage is checked first, so AppConfig is fetched from Koin only for a version not
        // yet marked as shown.
        if (!storage.isShown("1.3.0") && getKoin().get<AppConfig>().isEnabled()) {

            val message = LIST_OF_VERSION_TO_SHOW_DIALOG["1.3.0"]

            if (message != null) {
                val aditionalText = LIST_Of_ADITIONAL_TEXT["1.3.0"]
                // The arguments are cancellable true and cancellable on back true, and the cancel
                // listener is null.
                showSimpleAlertDialog(
                    ResourceUtils.getString(R.string.whats_new),
                    ResourceUtils.getString(message),
                    ResourceUtils.getString(R.string.ok),
                    true,
                    true,
                    {
                        // The version is marked only when the positive button is pressed.
                        // Cancelling the dialog any other way leaves it unmarked, so the next call
                        // shows the dialog again.
                        storage.markShown("1.3.0")
                    },
                    null,
                    activity,
                    aditionalText
                )
            } else {
                // With no change log there is nothing to show, so the version is marked to skip
                // this lookup on later calls.
                storage.markShown("1.3.0")
            }
        }
    }

    /**
     * @param onCancelCallback invoked in cases when user cancels dialog not by press on positive button
     * @param positiveButtonCallback invoked in only case - when user press on positive button
     */
    private fun showSimpleAlertDialog(
        title: String,
        message: String,
        positiveButton: String,
        cancellable: Boolean,
        cancellableOnBackPressed: Boolean,
        positiveButtonCallback: (() -> Unit)?,
        onCancelCallback: DialogInterface.OnCancelListener?,
        activity: AppCompatActivity?,
        aditionalText: String?
    ) {
        val dialog = WhatsNewDialog()
        val bundle = Bundle()
        bundle.putString("args_title", title)
        bundle.putString("args_message", message)
        bundle.putString("args_positive", positiveButton)
        // The extra-text key is written only when text exists. WhatsNewDialog reads a missing key
        // as null and hides its extra view.
        if (aditionalText != null) {
            bundle.putString("ADITIONAL_TEXT", aditionalText)
        }

        dialog.arguments = bundle
        dialog.isCancelable = cancellable
        dialog.positiveButtonClickListener = positiveButtonCallback
        dialog.onCancelListener = onCancelCallback
        // Back-press cancelling is switched off only when the flag is false.
        if (!cancellableOnBackPressed) {
            dialog.disableCancelOnBackButton()
        }

        // With a null activity the dialog is never added, so its callback cannot run and the
        // version stays unmarked.
        if (activity != null) {
            val ft = activity.supportFragmentManager.beginTransaction()
            // The dialog is added by tag with no container view.
            ft.add(dialog, "simple_dialog_tag")
            ft.commit()
        }
    }

}
