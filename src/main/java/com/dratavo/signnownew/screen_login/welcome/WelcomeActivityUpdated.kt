/*
 * Shows the welcome screen, whose sign-up and login buttons post routing events, and finishes any
 * pending logout carried in the launch intent. onCreate runs handleLogout before inflating the
 * layout, then initUI wires the buttons and the image view. The view model does the logout work,
 * while navigation goes through EventPublisher events rather than direct activity starts.
 */
package com.dratavo.signnownew.screen_login.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import app.base.loading.EventPublisher
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.isAppliance
import com.dratavo.signnownew.utils.helpers.setPossibilityToOpenConfigActivity
import com.dratavo.signnownew.utils.attachment.LogoutMode
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeActivityUpdated :
    BaseMVVMActivityV2<WelcomeActivityViewModel>() {

    private fun handleLogout() {
        // The logout path runs only when the intent action is "LOGOUT". A missing extra, or one
        // that is not a LogoutMode, skips vm.logout but still allows the appliance login route
        // below.
        if (intent.action == "LOGOUT") {
            (intent.getSerializableExtra("LOGOUT_MODE_KEY") as? LogoutMode)?.let { mode ->
                vm.logout(mode)
            }
            // The button below passes clearStack = false explicitly, but this route uses Login's
            // default arguments.
            if (isAppliance()) {
                EventPublisher.postEvent(this, EditorRoute.Login())
            }
        }
    }

    private fun initUI() {
        ActivityUtils.configure(this)
        findViewById<Button>(R.id.btn_onboarding_sign_up).apply {
            setOnClickListener {
                EventPublisher.postEvent(
                    activity = this@WelcomeActivityUpdated,
                    event = EditorRoute.SignUp,
                )
            }
        }
        findViewById<Button>(R.id.btn_onboarding_login).apply {
            setOnClickListener {
                EventPublisher.postEvent(
                    activity = this@WelcomeActivityUpdated,
                    event = EditorRoute.Login(clearStack = false)
                )
            }
        }
        // The safe call means that if the view lookup returns null, no config-opening hook is
        // attached.
        findViewById<ImageView>(R.id.imageView)?.apply {
            setPossibilityToOpenConfigActivity()
        }
    }

    // activity data

    override val vm: WelcomeActivityViewModel by viewModel()

    // activity override methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checking for a null savedInstanceState keeps recreation, such as a rotation, from
        // repeating the logout and route event for the same intent.
        if (savedInstanceState == null) handleLogout()
        setContentView(R.layout.activity_welcome_updated)
        initUI()
    }

    // activity inner members

    companion object {

        /**
         * This intent has no action, so handleLogout does nothing on screens opened this way.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, WelcomeActivityUpdated::class.java),
            )
        }
    }
}
