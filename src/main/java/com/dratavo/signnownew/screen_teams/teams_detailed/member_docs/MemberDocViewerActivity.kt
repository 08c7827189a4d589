/*
 * Shows one team member's documents. It reads the Member placed in the intent by
 * MemberDocViewerIntentFactory, then adds a MemberDocViewerFragment to documents_list with that
 * member and a default email. If no member arrived, it leaves through goBack. The toolbar's up
 * arrow behaves like the back button.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed.member_docs

import android.os.Bundle
import android.view.MenuItem
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.network.response.Member
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_teams_member_documents.*

class MemberDocViewerActivity : BaseActivityWithLoading() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When ActivityUtils.shouldStop returns true, setup ends here, before any layout, toolbar
        // or fragment is created.
        if (ActivityUtils.shouldStop(this)) {
            return  // from onCreate
        }

        setContentView(R.layout.activity_teams_member_documents)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val member: Member? = intent.extras?.getParcelable(EXTRA_TEAM_MEMBER)
        if (member != null) {
            // The member's first email is the default; with no emails it falls back to the
            // root_folder string, so defaultEmail is never null.
            val defaultEmail = member.emails.takeIf { it.isNotEmpty() }?.firstOrNull()
                ?: getString(R.string.root_folder)

            val folder = getString(R.string.root_folder)
            KeyboardUtils.addFragment(this, R.id.documents_list,
                MemberDocViewerFragment.newInstance(member, "", defaultEmail))
        } else {
            goBack()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val EXTRA_TEAM_MEMBER = "EXTRA_TEAM_MEMBER"
    }
}
