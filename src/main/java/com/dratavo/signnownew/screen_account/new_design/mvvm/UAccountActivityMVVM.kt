/*
 * Shows the account page by placing AccountFragment in a frame container created in code. Callers
 * open it through start, using an intent from AccountActivityIntentFactory.
 */
package com.dratavo.signnownew.screen_account.new_design.mvvm

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.account.paymentblock.AccountFragment
import com.signnow.android.appliance.R

/** The account screen: hosts the account page. */
class UAccountActivityMVVM : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(AccountActivityIntentFactory.createIntent(context))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.frame_container })
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_container, AccountFragment.newInstance())
                .commit()
        }
    }
}
