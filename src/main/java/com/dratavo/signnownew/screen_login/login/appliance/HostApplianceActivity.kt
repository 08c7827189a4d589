/*
 * Lets the user view and change the server base URL kept in DefaultSharedPreferences. The field is
 * prefilled from the stored value when the screen opens. On save, the entered text is normalized
 * by correctHostName and checked for a non-empty part after the scheme. If it passes, it is
 * written back to preferences and restartApp.redirect() is called; otherwise an error is shown and
 * nothing is stored.
 */
package com.dratavo.signnownew.screen_login.login.appliance

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.utils.RestartApp
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.isDebug
import com.dratavo.signnownew.view.SnBottomSimpleActionsView
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import org.koin.android.ext.android.inject

class HostApplianceActivity : BaseActivityWithLoading() {

    private val defaultSharedPreferences: DefaultSharedPreferences by inject()
    private val restartApp: RestartApp by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_host_appliance)
        ActivityUtils.setStatusBarColor(this, R.color.sn_background_color_light)
        val baseUrl = defaultSharedPreferences.getBaseUrl()
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener { finish() }
        // In debug builds a missing or blank stored URL is replaced by a demo address; release
        // builds show the stored value as is, which may be null.
        if (isDebug()) {
            findViewById<EditText>(R.id.et_host).setText(
                baseUrl?.takeIf { it.isNotBlank() }
                    ?: "https://demo-appliance.example/api/index.php/"
            )
        } else {
            findViewById<EditText>(R.id.et_host).setText(baseUrl)
        }
        findViewById<SnBottomSimpleActionsView>(R.id.apply_host).setTitleBtn(
            getString(R.string.save), {
                val enteredHost = correctHostName(findViewById<EditText>(R.id.et_host).text.toString())

                if (enteredHost.substringAfter("//").isBlank()) {
                    showError(R.string.incorrect_host)
                } else {
                    defaultSharedPreferences.setBaseUrl(enteredHost)
                    // Runs only after the new URL has been written to preferences.
                    restartApp.redirect()
                }
            }
        )
    }

    // Adds the https:// scheme if missing and a trailing slash when the URL has a path.
    private fun correctHostName(enteredByUser: String): String {
        var enteredUrlNormalized = enteredByUser
        // The scheme may appear anywhere in the text, not only at the start, for the input to be
        // left without an added prefix.
        if (!enteredUrlNormalized.contains("https://", ignoreCase = true) &&
            !enteredUrlNormalized.contains("http://", ignoreCase = true)
        ) {
            enteredUrlNormalized = "https://$enteredUrlNormalized"
        }

        val slashesCount = enteredUrlNormalized.count { it.toString() == "/" }

        if (slashesCount > 2) {
            if (!enteredUrlNormalized.last().equals('/')) enteredUrlNormalized += "/"
        }

        return enteredUrlNormalized
    }

}
