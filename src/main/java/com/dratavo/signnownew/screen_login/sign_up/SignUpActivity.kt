/*
 * Checks the two fields and calls [SignUpActivityViewModel.register]. The view model answers
 * through two LiveData. One carries the registered e-mail, which goes into the message and into
 * [SignInActivity.start] before this screen finishes. The other reports a password that is too
 * short.
 */
package com.dratavo.signnownew.screen_login.sign_up

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_login.login.SignInActivity
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_sign_up.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registration with e-mail and password; the server then sends a verification e-mail and the user
 * goes on to sign in.
 */
class SignUpActivity : BaseMVVMActivityV2<SignUpActivityViewModel>() {

    override val vm: SignUpActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        btn_sign_up.setOnClickListener {
            // Same rule as sign-in: a blank e-mail or an empty password is refused. Any length
            // rule comes back through passwordLessThanMinLiveData.
            if (et_sign_up_email.text.isBlank() || et_sign_up_password.text.isEmpty()) {
                showMessage(R.string.start_sign_in_fields_empty)
            } else {
                vm.register(et_sign_up_email.text.toString(), et_sign_up_password.text.toString())
            }
        }

        observe(vm.registrationSucceedLiveData) {
            showMessage(getString(R.string.start_sign_up_verification_sent, it))
            // Sign-in is started before finish, so Back from sign-in does not return to
            // registration.
            SignInActivity.start(this, it)
            finish()
        }
        observe(vm.passwordLessThanMinLiveData) {
            showMessage(R.string.start_sign_up_password_too_short)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SignUpActivity::class.java))
        }
    }
}
