/*
 * Screen for entering a two-factor code. It receives the email and password as intent extras,
 * collects a six-character code, and passes the code with those credentials to the view model. The
 * view model drives the screen through two LiveData streams: one that signals success and moves on
 * to the main screen, and one with countdown values that update the resend label. A short code or
 * a LastError turns the code line red, and any later edit restores the normal color.
 */
package com.dratavo.signnownew.screen_pin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mukesh.OtpView
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.ScreenDependencies
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.network.exceptions.LastError
import com.dratavo.signnownew.screen_main.MainScreenIntents
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.EditTextHelper
import com.dratavo.signnownew.utils.helpers.setHtmlText
import com.dratavo.signnownew.utils.helpers.updateItemWidth
import com.dratavo.signnownew.utils.ui.InputTextTextWatcher
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class TfaActivity : BaseMVVMActivityV2<TfaActivityViewModel>() {

    companion object {
        /**
         * These extra keys must match the ones read in onCreate. Null values reach resendPin
         * unchanged but become empty strings in sendPin.
         */
        fun start(context: Context, email: String?, password: String?) {
            context.startActivity(Intent(context, TfaActivity::class.java)
                .putExtra("ajkbk4fd", email)
                .putExtra("liu6k9dsh", password))
        }

    }


    override val vm: TfaActivityViewModel by viewModel()

    /**
     * This is assigned in onCreate only when the code view exists. onDestroy reads it through a
     * safe call on the same lookup, so it is not read when that view is missing.
     */
    private lateinit var textWatcher: InputTextTextWatcher

    private fun observerLiveData() {
        vm.apply {
            observe(pinSuccessfullyEnteredLiveData) {
                startActivity(MainScreenIntents.createIntent(this@TfaActivity))
                // finishAffinity also finishes the activities below this one in the task, so
                // pressing back from the main screen does not return here.
                finishAffinity()
            }
            observe(updateTimerLiveData) {
                // A countdown value of 1 or less ends the wait: the label becomes clickable again
                // and its text no longer shows seconds. A larger value, such as 30, is put into
                // the label text.
                if (it <= 1) {
                    findViewById<TextView>(R.id.tv_pin_activity_resend)?.isEnabled = true
                    findViewById<TextView>(R.id.tv_pin_activity_resend)?.let { tv -> setHtmlText(tv, getString(R.string.tfa_activity_resend_label)) }
                } else {
                    findViewById<TextView>(R.id.tv_pin_activity_resend)?.let { tv -> setHtmlText(tv, getString(R.string.tfa_activity_resend_label_with_seconds, it)) }
                }
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tfa)
        Analytics.instance.sendEvent2(ScreenDependencies())
        ActivityUtils.setupScreen(this)
        val email = intent.getStringExtra("ajkbk4fd")
        val password = intent.getStringExtra("liu6k9dsh")

        observerLiveData()
        findViewById<ImageView>(R.id.iv_pin_back_arrow)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_pin_activity_description)?.let {
            setHtmlText(it, getString(R.string.tfa_activity_description, email))
        }

        findViewById<Button>(R.id.btn_pin_activity)?.setOnClickListener {
            sendPin(email, password)
        }

        findViewById<TextView>(R.id.tv_pin_activity_resend)?.let {
            setHtmlText(it, getString(R.string.tfa_activity_resend_label))
        }

        findViewById<TextView>(R.id.tv_pin_activity_resend)?.setOnClickListener {
            // The label is disabled at once so it cannot trigger another resend until the
            // countdown re-enables it.
            it.isEnabled = false
            vm.resendPin(email, password)
            findViewById<OtpView>(R.id.pin_view_confirm)?.setLineColor(ContextCompat.getColor(this, R.color.text_primary))
            // Clears any partly entered code so the next attempt starts empty.
            findViewById<TextView>(R.id.pin_view_confirm)?.text = ""
        }

        findViewById<OtpView>(R.id.pin_view_confirm)?.apply {
            // The six-zero hint and the width for six items match the six-character minimum
            // checked in sendPin.
            setHint("0".repeat(6))
            updateItemWidth(6)

            // Pressing the keyboard action key submits the code like the button does, and
            // returning true consumes the event.
            EditTextHelper.setOnEditorAction(this) {
                sendPin(email, password)
                true
            }
            // Any text change restores the normal line color after an error set it red.
            textWatcher = InputTextTextWatcher {
                setLineColor(ContextCompat.getColor(this@TfaActivity, R.color.text_primary))
            }
            addTextChangedListener(textWatcher)
        }

    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy, while the view can still be looked up.
        findViewById<OtpView>(R.id.pin_view_confirm)?.removeTextChangedListener(textWatcher)
        super.onDestroy()
    }

    private fun sendPin(email: String?, password: String?) {
        // Input shorter than six characters is never sent. Instead, the line turns red and a
        // message is shown.
        if (EditTextHelper.getInputText((findViewById(R.id.pin_view_confirm))).length >= 6) {
            vm.sendPin(EditTextHelper.getInputText(findViewById(R.id.pin_view_confirm)), email.orEmpty(), password.orEmpty())
        } else {
            findViewById<OtpView>(R.id.pin_view_confirm)?.setLineColor(ContextCompat.getColor(this, R.color.error))
            showMessage(R.string.tfa_activity_pin_not_fully_entered)
        }
    }

    /**
     * A LastError only marks the code line red. Every other error goes to the base class handler.
     */
    override fun onError(t: Throwable) {
        when(t) {
            is LastError -> {
                findViewById<OtpView>(R.id.pin_view_confirm)?.setLineColor(ContextCompat.getColor(this, R.color.error))
            }
            else -> {
                super.onError(t)
            }
        }
    }
}
