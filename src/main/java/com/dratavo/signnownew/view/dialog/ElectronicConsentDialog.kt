package com.dratavo.signnownew.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks the signer to accept the electronic consent text before signing. Title and button texts are
 * string resources and the message is plain text, all given as arguments.
 */
class ElectronicConsentDialog : DialogFragment() {

    var acceptListener: DialogInterface.OnClickListener? = null
    var declineListener: DialogInterface.OnClickListener? = null

    private var title = 0
    private var message: String? = null
    private var positive = 0
    private var negative = 0

    /** Reads the texts from the arguments; call it after setting them. */
    fun initViews() {
        arguments?.let {
            title = it.getInt(ARGS_TITLE)
            message = it.getString(ARGS_MESSAGE)
            positive = it.getInt(ARGS_POSITIVE)
            negative = it.getInt(ARGS_NEGATIVE)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (title == 0) initViews()
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { dialog, which -> acceptListener?.onClick(dialog, which) }
            .setNegativeButton(negative) { dialog, which -> declineListener?.onClick(dialog, which) }
            .create()
    }

    private companion object {
        const val ARGS_TITLE = "args_title1"
        const val ARGS_MESSAGE = "args_message1"
        const val ARGS_POSITIVE = "args_positive1"
        const val ARGS_NEGATIVE = "args_negative1"
    }
}
