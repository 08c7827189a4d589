/*
 * Checks the two fields, passes them to [SignInActivityViewModel.login] and waits on the view
 * model's authSuccessEvent. On success it posts a route to the main screen through
 * [EventPublisher] rather than starting that screen itself. It also links to the password-reset
 * screen, carrying the typed e-mail, and to the host choice screen. [start] is the entry point
 * that prefills the e-mail.
 */
package com.dratavo.signnownew.screen_login.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.loading.EventPublisher
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.screen_login.forgot_password.ForgotPasswordIntents
import com.dratavo.signnownew.screen_login.login.appliance.HostApplianceActivity
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_sign_in.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sign-in with e-mail and password on the appliance host; a signed-in user goes to the main screen.
 */
class SignInActivity : BaseMVVMActivityV2<SignInActivityViewModel>() {

    override val vm: SignInActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)

        intent.getStringExtra(EMAIL_KEY)?.let { et_sign_in_email.setText(it) }

        btn_sign_in.setOnClickListener {
            // The e-mail is tested with isBlank and the password with isEmpty. So a password made
            // only of spaces is accepted, while an e-mail made only of spaces is not.
            if (et_sign_in_email.text.isBlank() || et_sign_in_password.text.isEmpty()) {
                showMessage(R.string.start_sign_in_fields_empty)
            } else {
                vm.login(et_sign_in_email.text.toString(), et_sign_in_password.text.toString())
            }
        }
        tv_sign_in_forgot_password.setOnClickListener {
            // The e-mail is trimmed before it prefills the reset screen. An empty string is passed
            // when nothing was typed.
            startActivity(ForgotPasswordIntents.createIntent(this, et_sign_in_email.text.toString().trim()))
        }
        tv_sign_in_change_host.setOnClickListener {
            startActivity(Intent(this, HostApplianceActivity::class.java))
        }

        observe(vm.authSuccessEvent) {
            EventPublisher.postEvent(this, EditorRoute.Main)
        }
    }

    companion object {
        private const val EMAIL_KEY = "sign_in_email"

        fun start(context: Context, email: String?) {
            context.startActivity(Intent(context, SignInActivity::class.java).putExtra(EMAIL_KEY, email))
        }
    }
}
