/*
 * Builds a two-field password form in code and passes both texts to the view model on each tap.
 * The only result it reacts to is passwordChangedLiveData. When that emits, it starts the success
 * screen and finishes this one, so back does not return to the form.
 */
package com.dratavo.signnownew.screen_account.change_password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Asks for the current and a new password; a changed password opens the success screen. */
class ChangePasswordActivityMVVM : BaseMVVMActivityV2<ChangePasswordActivityViewModel>() {

    companion object {
        /**
         * Accepts any Context; the intent comes from ChangePasswordActivityLauncher.
         */
        fun start(context: Context) {
            context.startActivity(ChangePasswordActivityLauncher.createIntent(context))
        }
    }

    override val vm: ChangePasswordActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.change_password)
        // Combining the text class with the password variation masks the typed characters in both
        // fields.
        val passwordInput = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val currentPassword = EditText(this).apply {
            inputType = passwordInput
            setHint(R.string.account_current_password_hint)
        }
        val newPassword = EditText(this).apply {
            inputType = passwordInput
            setHint(R.string.account_new_password_hint)
        }
        val change = Button(this).apply {
            setText(R.string.change_password)
            setOnClickListener {
                // The texts are read at tap time and sent as typed, empty strings included; any
                // checking is up to the view model.
                vm.changePassword(currentPassword.text.toString(), newPassword.text.toString())
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(currentPassword)
            addView(newPassword)
            addView(change)
        })

        // Finishing here removes the form from the back stack once the change succeeded.
        observe(vm.passwordChangedLiveData) {
            startActivity(Intent(this, ChangePasswordSuccessActivity::class.java))
            finish()
        }
    }
}
