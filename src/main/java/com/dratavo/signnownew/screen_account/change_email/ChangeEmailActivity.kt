/*
 * Shows a screen that tells the user to contact support to change their email. One button opens a
 * support email intent and another returns to the main screen.
 */
package com.dratavo.signnownew.screen_account.change_email

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.resources.ResourceIds
import com.dratavo.signnownew.screen_help.support.SupportEmailIntents
import com.dratavo.signnownew.screen_main.createIntent
import com.dratavo.signnownew.utils.helpers.boldSubtext
import com.dratavo.signnownew.view.SnInformationCard
import com.signnow.android.appliance.R

class ChangeEmailActivity : AppCompatActivity() {

    companion object {
        fun openFromFragment(fragment: Fragment) {
            val context = fragment.context
            // The intent comes from newIntent using the fragment's context.
            fragment.startActivity(context?.let { newIntent(it) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_email)
        setTitle(R.string.change_email)

        // The body is change_email_content, with the support_email string passed to boldSubtext.
        val detailsSpannable = getString(R.string.change_email_content)
                .boldSubtext(getString(R.string.support_email))

        val contactSupportCard = findViewById<SnInformationCard>(ResourceIds.snic_contact_support)
        contactSupportCard.setBody(detailsSpannable)
        contactSupportCard.setActionButtonClickListener {
            startActivity(SupportEmailIntents.createIntent(this))
        }
        contactSupportCard.setActionButtonText(getString(R.string.contact_support))

        val homeButton = findViewById<Button>(ResourceIds.b_home)
        homeButton.setOnClickListener {
            startActivity(createIntent(this))
            // finishAffinity closes this activity and the ones below it with the same affinity, so
            // Back cannot return here after going home.
            finishAffinity()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so all menu selections count as handled, not only home.
        return true
    }
}
