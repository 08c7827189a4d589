/*
 * Builds an Intent that opens SelectActionActivity and carries the given ActionDTO as an extra
 * under ACTION_DTO_KEY.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.invite.select_action

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionDTO

internal fun createIntent(context: Context, actionDto: ActionDTO): Intent {
    return Intent(context, SelectActionActivity::class.java).apply {
        putExtra("ACTION_DTO_KEY", actionDto)
    }
}
