/*
 * Serves as GuestIdProvider and DeviceIdProvider and holds a few job flags. Most values are
 * delegated to its own DefaultSharedPreferences instance. Only the logged-out flag is written
 * straight to the Koin-injected SharedPreferences.
 */
package com.dratavo.signnownew.prefs

import android.content.SharedPreferences
import com.dratavo.signnownew.app.ab_tests.GuestIdProvider
import com.dratavo.signnownew.network.providers.DeviceIdProvider
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The app-wide preferences the jobs read. Values already kept by DefaultSharedPreferences are
 * read and written there, under its keys; baseUrl2 is the appliance host stored by
 * HostApplianceActivity.
 */
class AppPreferences : KoinComponent, GuestIdProvider, DeviceIdProvider {
    /**
     * Created eagerly with this object, while prefs below is injected lazily on first use.
     */
    private val defaultPreferences = DefaultSharedPreferences()
    private val prefs: SharedPreferences by inject()

    val baseUrl2: String?
        get() = defaultPreferences.getBaseUrl()

    val conditionalDocumentsReloaded: Boolean
        get() = defaultPreferences.isConditionalDocumentsReloaded()

    fun markConditionalDocumentsReloaded() = defaultPreferences.setConditionalDocumentsReloaded()

    fun isVersionUpdated(version: String): Boolean = defaultPreferences.isVersionUpdated(version)

    fun setVersionUpdated(version: String) = defaultPreferences.setVersionUpdated(version)

    fun getMainScreenOpenedEventCount(): Int = defaultPreferences.mainScreenOpenedEventCount

    fun updateMainScreenOpenedEventCount() = defaultPreferences.updateMainScreenOpenedEventCount()

    /**
     * apply() writes to disk asynchronously, but later reads of the same SharedPreferences see the
     * new value at once.
     */
    fun setLoggedOut(loggedOut: Boolean) {
        prefs.edit().putBoolean(KEY_LOGGED_OUT, loggedOut).apply()
    }

    /**
     * Both ids come from DefaultSharedPreferences, so this class keeps no storage of its own for
     * them.
     */
    override fun getGuestId(): String = defaultPreferences.getGuestId()

    override fun getDeviceId(): String = defaultPreferences.getDeviceId()

    companion object {
        private const val KEY_LOGGED_OUT = "logged_out"
    }
}
