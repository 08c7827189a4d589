/*
 * Runs the support-login screen: one text field takes an access token, and the login button passes
 * its text to the view model, which does the sign-in and navigation.
 */
package com.dratavo.signnownew.screen_login_support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.utils.helpers.textAsString
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SupportLoginActivity :
    BaseMVVMActivityV2<SupportLoginViewModel>() {

    // activity data

    override val vm: SupportLoginViewModel by viewModel()

    // activity override methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support_login)
        findViewById<Button>(R.id.btn_login).apply {
            setOnClickListener {
                // The field is read on each click, so the token is whatever text is there at that
                // moment. No trimming or empty check is done here, so an empty string is passed on
                // as is.
                vm.login(
                    accessToken = this@SupportLoginActivity.findViewById<EditText>(
                        R.id.et_access_token,
                    ).textAsString()
                )
            }
        }
    }

    // activity inner members

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SupportLoginActivity::class.java))
        }
    }
}
