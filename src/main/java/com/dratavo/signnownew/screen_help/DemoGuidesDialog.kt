package com.dratavo.signnownew.screen_help

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.signnow.android.appliance.R

/** Lets the user pick a demo guide; the chosen guide's title resource goes to [onGuideSelected]. */
class DemoGuidesDialog(
    private val onGuideSelected: (Int) -> Unit = {}
) : DialogFragment() {

    // in the order DemoGuideManager lists the guides
    private val guides = intArrayOf(
        R.string.guide_send_for_signing,
        R.string.guide_how_to_sign,
        R.string.guide_how_to_edit
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.help_tutorials)
            .setItems(guides.map { getString(it) }.toTypedArray()) { _, which ->
                onGuideSelected(guides[which])
            }
            .create()
    }
}
