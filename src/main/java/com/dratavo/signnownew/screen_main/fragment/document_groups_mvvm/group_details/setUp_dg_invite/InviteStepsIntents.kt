/*
 * Builds the intent that opens InviteStepsActivityMVVM, with the group stored under the extra key
 * that the activity reads in onCreate and in its view model parameters.
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.network.body.GroupWithInvites

object InviteStepsIntents {

    fun openInviteSteps(context: Context, groupWithInvites: GroupWithInvites): Intent =
            Intent(context, InviteStepsActivityMVVM::class.java)
                    .apply {
                        putExtra("GROUP_WITH_INVITE_KEY", groupWithInvites)
                    }

}
