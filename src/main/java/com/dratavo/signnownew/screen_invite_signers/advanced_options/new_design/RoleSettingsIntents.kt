/*
 * Builds the launch intent of the role settings screen, packing role options, completion option,
 * user e-mail and document title as extras.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design

import android.content.Context
import android.content.Intent

import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsOnCompletionItem
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem

internal fun newIntent(
    context: Context,
    roleItems: ArrayList<AdvancedOptionsRoleItem>,
    completionItem: AdvancedOptionsOnCompletionItem,
    userEmail: String,
    docTitle: String
): Intent {
    val intent = Intent(context, URoleSettingsActivity::class.java)

    // Role items travel as a parcelable list and the completion item as a single extra, each under
    // its own string key.
    intent.putParcelableArrayListExtra("args_options_list", roleItems)
    intent.putExtra("args_complete_options", completionItem)
    intent.putExtra("args_user_email", userEmail)
    intent.putExtra("args_doc_title", docTitle)

    return intent
}

/** The same [newIntent], under the name the new invite signers screen calls it by. */
internal object RoleSettingsIntents {
    /**
     * A null e-mail or title becomes an empty string, so both extras are always present.
     */
    fun callingIntent(
        from: Context,
        roleSettingsItems: ArrayList<AdvancedOptionsRoleItem>,
        completionOption: AdvancedOptionsOnCompletionItem,
        userEmail: String?,
        docTitle: String?
    ): Intent = newIntent(from, roleSettingsItems, completionOption, userEmail.orEmpty(), docTitle.orEmpty())
}
