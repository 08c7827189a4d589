/*
 * Builds the intent that opens GroupDetailsActivity for one group, carrying the group id under
 * GROUP_ID_KEY for the presenter's loadData.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details

import android.content.Context
import android.content.Intent

object GroupDetailsIntentFactory {

    fun createIntent(context: Context, groupId: String): Intent {
        val intent = Intent(context, GroupDetailsActivity::class.java)
        intent.putExtra("GROUP_ID_KEY", groupId)
        return intent
    }
}
