/*
 * Serves the push-notification flag from Firebase Remote Config. Construction installs bundled XML
 * defaults, so reads work before any fetch, and then starts a fetch. `update` fetches with the
 * cache period and, only on success, activates the values and runs the callback.
 */
package com.dratavo.signnownew.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dratavo.signnownew.utils.helpers.isRelease
import com.signnow.android.appliance.R
import org.koin.core.get

internal class FirebaseRemoteConfigImpl : RemoteConfig {
    private val config: FirebaseRemoteConfig by lazy(LazyThreadSafetyMode.NONE) {
        get<FirebaseRemoteConfig>()
    }

    private val PUSH_NOTIFICATION_NEW_KEY = "push_notifications_new_version_enabled"

    // Fetch cache period in seconds: one hour for release builds, ten seconds otherwise
    private val cachePeriod: Long
        get() = if (isRelease()) 3600L else 10L

    init {
        config.setDefaults(R.xml.remote_config_defaults)
        update()
    }

    override fun pushEnabled(): Boolean = config.getBoolean(PUSH_NOTIFICATION_NEW_KEY)

    override fun update(completeCallback: (() -> Unit)?) {
        config.fetch(cachePeriod).addOnCompleteListener {
            // On failure nothing is activated and the callback never runs.
            if (it.isSuccessful) {
                config.activateFetched()
                completeCallback?.invoke()
            }
        }
    }
}
