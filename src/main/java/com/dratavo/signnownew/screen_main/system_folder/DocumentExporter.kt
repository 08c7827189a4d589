package com.dratavo.signnownew.screen_main.system_folder

import androidx.fragment.app.DialogFragment
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.signnow.android.appliance.R

/**
 * The dialogs a document list shows before a document leaves it: the name of a template made
 * from it, and why an expired invite cannot be signed.
 */
class DocumentExporter {

    /** Asks for the template's name, the document's name to start with; [onName] gets it. */
    fun showTemplateNameDialog(document: DocumentContent, onName: (String) -> Unit): DialogFragment =
        InputTextDialog.newInstance(document.name).apply {
            setTitle(R.string.action_make_template)
            setHint(R.string.sort_sheet_template_name)
            setPositiveButtonText(R.string.save)
            setPositiveCallback(onName)
        }

    /** Tells the signer that the invite to sign [document] has expired. */
    fun showSignDialog(activity: BaseActivityWithLoading?, document: DocumentContent) {
        activity?.showSimpleAlertDialog(
            title = null,
            message = activity.getString(R.string.signing_invite_expired_message, document.documentOwner),
            positiveButton = activity.getString(R.string.ok)
        )
    }
}
