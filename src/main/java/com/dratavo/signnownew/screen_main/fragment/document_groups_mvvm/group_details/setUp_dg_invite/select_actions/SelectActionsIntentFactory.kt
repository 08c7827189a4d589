/*
 * Builds the Intent that opens SelectActionsActivityMVVM, with the given ActionDTO attached as an
 * extra under "ACTION_DTO_KEY".
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.select_actions

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionDTO

fun createIntent(context: Context, actionDto: ActionDTO): Intent {
    val intent = Intent(context, SelectActionsActivityMVVM::class.java)
    intent.putExtra("ACTION_DTO_KEY", actionDto)
    return intent
}

/** The same [createIntent], for callers that reach it through this name. */
object SelectActionsIntentFactory {
    /**
     * The package-qualified name is needed here, because an unqualified createIntent inside the
     * object would resolve to this member and call itself forever.
     */
    fun createIntent(context: Context, actionDto: ActionDTO): Intent =
        com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.select_actions.createIntent(context, actionDto)
}
