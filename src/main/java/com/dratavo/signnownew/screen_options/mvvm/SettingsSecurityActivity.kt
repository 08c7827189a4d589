/*
 * Shows the re-authentication period on a screen of its own. start launches it, and onCreate
 * builds a container in code and places OptionsRequireAuthenticationFragment in it once, as
 * OptionsActivity does.
 */
package com.dratavo.signnownew.screen_options.mvvm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.screen_options.fragment.OptionsRequireAuthenticationFragment
import com.signnow.android.appliance.R

/** The security settings: hosts the re-authentication period page. */
class SettingsSecurityActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            // A plain explicit intent with no extras.
            context.startActivity(Intent(context, SettingsSecurityActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id lets the transaction below target a view built without a layout.
        setContentView(FrameLayout(this).apply { id = R.id.options_fragment_container })
        setTitle(R.string.options__security_authentication)
        // Skipped on recreation because the FragmentManager restores the existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.options_fragment_container, OptionsRequireAuthenticationFragment.newInstance())
                .commit()
        }
    }
}
