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

/** The same [newIntent], for callers that reach it through this name. */
object AdvancedInviteOptionsIntents {
    fun newIntent(
        context: Context,
        roleItems: ArrayList<AdvancedOptionsRoleItem>,
        completionItem: AdvancedOptionsOnCompletionItem,
        userEmail: String,
        docTitle: String
    ): Intent = com.dratavo.signnownew.screen_invite_signers.advanced_options.newIntent(
        context, roleItems, completionItem, userEmail, docTitle
    )
}
