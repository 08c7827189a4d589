package com.dratavo.signnownew.screen_invite_signers.advanced_options

import android.content.Context
import android.content.Intent

import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsOnCompletionItem
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem

/**
 * Builds the launch intent for AdvancedInviteOptionsActivity. The extra keys must match the ones
 * the activity reads back, and the role list travels as a parcelable ArrayList.
 */
fun newIntent(
    context: Context,
    roleItems: ArrayList<AdvancedOptionsRoleItem>,
    completionItem: AdvancedOptionsOnCompletionItem,
    userEmail: String,
    docTitle: String
): Intent {
    val intent = Intent(context, AdvancedInviteOptionsActivity::class.java)

    intent.putParcelableArrayListExtra("args_options_list", roleItems)
    intent.putExtra("args_complete_options", completionItem)
    intent.putExtra("args_user_email", userEmail)
    intent.putExtra("args_doc_title", docTitle)

    return intent
}

/**
 * The launch intent as the original invite signers screen asks for it: the screen's e-mail subject
 * and message become the subject and message of each role that has none of its own.
 */
object AdvancedInviteOptionsIntents {
    fun newIntent(
        context: Context,
        advancedOptions: ArrayList<AdvancedOptionsRoleItem>,
        completionOption: AdvancedOptionsOnCompletionItem,
        emailSubject: String,
        emailMessage: String
    ): Intent {
        advancedOptions.forEach {
            if (it.subject == null) it.subject = emailSubject
            if (it.message == null) it.message = emailMessage
        }
        return com.dratavo.signnownew.screen_invite_signers.advanced_options.newIntent(
            context, advancedOptions, completionOption, "", ""
        )
    }
}
