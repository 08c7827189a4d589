package com.dratavo.signnownew.screen_login.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.base.loading.EventPublisher
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.screen_login.forgot_password.ForgotPasswordIntents
import com.dratavo.signnownew.screen_login.login.appliance.HostApplianceActivity
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sign-in with e-mail and password on the appliance host; a signed-in user goes to the main screen.
 */
class SignInActivity : BaseMVVMActivityV2<SignInActivityViewModel>() {

    override val vm: SignInActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)

        val email = findViewById<EditText>(R.id.et_sign_in_email)
        val password = findViewById<EditText>(R.id.et_sign_in_password)
        intent.getStringExtra(EMAIL_KEY)?.let { email.setText(it) }

        findViewById<Button>(R.id.btn_sign_in).setOnClickListener {
            if (email.text.isBlank() || password.text.isEmpty()) {
                showMessage(R.string.start_sign_in_fields_empty)
            } else {
                vm.login(email.text.toString(), password.text.toString())
            }
        }
        findViewById<TextView>(R.id.tv_sign_in_forgot_password).setOnClickListener {
            startActivity(ForgotPasswordIntents.createIntent(this, email.text.toString().trim()))
        }
        findViewById<TextView>(R.id.tv_sign_in_change_host).setOnClickListener {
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
