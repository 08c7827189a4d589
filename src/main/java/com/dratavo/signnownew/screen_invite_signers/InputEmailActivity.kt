package com.dratavo.signnownew.screen_invite_signers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.utils.helpers.isValidEmail
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_input_email.*

/**
 * The input screen InviteSignersIntents opens for the e-mail action: it shows the item's title and
 * placeholder, refuses an invalid e-mail with the item's error text, and hands the item back with
 * the e-mail, the caller's bundle beside it.
 */
class InputEmailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_email)
        val item = intent.getParcelableExtra<InviteSignerItem>("skjdbvfuj")!!
        title = item.title
        et_input_email.hint = item.inputText2
        et_input_email.setText(item.email)
        btn_input_email_done.setOnClickListener {
            val email = et_input_email.text.toString().trim()
            if (!email.isValidEmail()) {
                et_input_email.error = item.errorText2
                return@setOnClickListener
            }
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("skjdbvfuj", item.copy(email = email))
                .putExtra("skjdbvfuj111", intent.getBundleExtra("skjdbvfuj111")))
            finish()
        }
    }
}
