package com.dratavo.signnownew.screen_invite_signers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.utils.helpers.isValidEmail
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_input_email.*

/**
 * The input screen InviteSignersIntents opens for its actions: it shows the item's title and
 * placeholder and hands the item back, the caller's bundle beside it. For the e-mail action it
 * refuses an invalid e-mail with the item's error text and gives back the e-mail; for the chips
 * action, the list of e-mails typed (separated by commas or spaces); for the simple input, the
 * text typed (as the item's e-mail, where the caller reads it).
 */
class InputEmailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_email)
        val item = intent.getParcelableExtra<InviteSignerItem>("skjdbvfuj")!!
        title = item.title
        et_input_email.hint = item.inputText2
        et_input_email.setText(item.email)
        when (intent.action) {
            CHIPS -> et_input_email.setText(item.emails.orEmpty().joinToString(", "))
            // The text to edit comes as the item's hint (NewInviteSignersActivity.onTextItemClick).
            SIMPLE_INPUT -> et_input_email.setText(item.hint)
        }
        btn_input_email_done.setOnClickListener {
            val email = et_input_email.text.toString().trim()
            val emails = email.split(',', ' ', ';').filter { it.isNotBlank() }
            when {
                intent.action == SIMPLE_INPUT -> finishWith(item.copy(email = email))
                intent.action == CHIPS && emails.all { it.isValidEmail() } -> finishWith(item.copy(emails = emails.toMutableList()))
                intent.action != CHIPS && email.isValidEmail() -> finishWith(item.copy(email = email))
                else -> et_input_email.error = item.errorText2 ?: getString(R.string.invite_signers_incorrect_email_error)
            }
        }
    }

    private fun finishWith(result: InviteSignerItem) {
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("skjdbvfuj", result)
            .putExtra("skjdbvfuj111", intent.getBundleExtra("skjdbvfuj111")))
        finish()
    }

    private companion object {
        const val CHIPS = "com.dratavo.signnownew.screen_invite_signers.CHIPS"
        const val SIMPLE_INPUT = "com.dratavo.signnownew.screen_invite_signers.SIMPLE_INPUT"
    }
}
