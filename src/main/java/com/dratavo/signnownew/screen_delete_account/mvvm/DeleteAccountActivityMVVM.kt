package com.dratavo.signnownew.screen_delete_account.mvvm

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_account.delete_feedback.DeleteFeedbackStore
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Deletes the account after the user enters the password, then logs out; the survey on why is offered first. */
class DeleteAccountActivityMVVM : BaseMVVMActivityV2<DeleteAccountActivityViewModel>() {

    override val vm: DeleteAccountActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.delete_account)
        val password = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setHint(R.string.account_current_password_hint)
        }
        val delete = Button(this).apply {
            setText(R.string.delete_account)
            setOnClickListener { vm.startDeletingFlow(password.text.toString()) }
        }
        val survey = Button(this).apply {
            setText(R.string.delete_account_tell_us_why)
            setOnClickListener { startActivity(DeleteFeedbackStore.createIntent(this@DeleteAccountActivityMVVM)) }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(survey)
            addView(password)
            addView(delete)
        })

        observe(vm.logoutLiveData) { vm.logoutUser(this) }
    }
}
