/*
 * Shows a contact-support dialog whose button dismisses it and then launches the support email
 * intent built from the fragment's context. The intent is built and launched only while the
 * fragment still has a context.
 */
package com.dratavo.signnownew.view.dialogues.void_subscription

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dratavo.signnownew.screen_help.support.SupportEmailIntents
import com.dratavo.signnownew.view.dialog.BaseDialog
import com.signnow.android.appliance.R

class ContactSupportSubscriptionDialog : BaseDialog() {
    override fun getContent(): Int = R.layout.subscription_contact_support_dialog

    override val dialogId: String
        get() = "CONTACT_SUPPORT_DIALOG_ID"

    override fun initDialog(contentViewGroup: ViewGroup) {
        contentViewGroup.findViewById<View>(R.id.btn_contact_support).setOnClickListener {
            dismiss()

            // When context is null, neither the intent is created nor the activity started, though
            // the dialog has already been dismissed.
            this.context?.startActivity(
                    this.context?.let { it1 -> SupportEmailIntents.createIntent(it1) }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
