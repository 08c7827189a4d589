/*
 * Shows the confirmation after a password change, with a single button that leads back to the main
 * screen.
 */
package com.dratavo.signnownew.screen_account.change_password

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.resources.ResourceIds
import com.dratavo.signnownew.screen_main.MainScreenIntents
import com.signnow.android.appliance.R

class ChangePasswordSuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_change_password_success)
        setTitle(R.string.change_password)
        findViewById<Button>(ResourceIds.b_home).setOnClickListener {
            startActivity(MainScreenIntents.createIntent(this))
            // Finishes this activity and those beneath it with the same affinity, so Back does not
            // return into the password flow.
            finishAffinity()
        }
    }
}
