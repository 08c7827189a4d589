/*
 * Prefills the e-mail passed in the starting intent, checks that the field is not blank and hands
 * it to [ForgotPasswordPresenter]. The presenter answers through onForgotPasswordSent, which
 * confirms and closes the screen. The presenter is attached in onCreate and detached in onDestroy,
 * so its callbacks reach only a living activity.
 */
package com.dratavo.signnownew.screen_login.forgot_password

import android.os.Bundle
import app.base.loading.BaseActivityWithLoading
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_forgot_password.*
import org.koin.android.ext.android.inject

/**
 * Asks the server to e-mail a password reset; started with the e-mail typed on the sign-in screen.
 */
class ForgotPasswordActivity : BaseActivityWithLoading(), ForgotPasswordView {

    private val presenter: ForgotPasswordPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        presenter.attachView(this)

        intent.getStringExtra("alioj5")?.let { et_forgot_password_email.setText(it) }
        btn_forgot_password.setOnClickListener {
            // A blank field stops here with a message. No other check is made before the request
            // goes out.
            if (et_forgot_password_email.text.isBlank()) {
                showMessage(R.string.invalid_email)
            } else {
                presenter.forgotPass(et_forgot_password_email.text.toString())
            }
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onForgotPasswordSent() {
        showMessage(R.string.start_forgot_password_sent)
        finish()
    }
}
