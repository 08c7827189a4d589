/*
 * Keeps app flags, a counter, a base URL, the last login name, a pending export document id and
 * two persistent ids in one private SharedPreferences file. Every access fetches the file again
 * through the prefs getter. Most writes use commit, which blocks until the data is written, while
 * the main screen counter and the export id use apply. The guest and device ids are created once
 * and then reused until clear wipes the file.
 */
package com.dratavo.signnownew.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.dratavo.signnownew.app.ab_tests.GuestIdProvider
import com.dratavo.signnownew.network.providers.DeviceIdProvider
import common.logging.base.analytics.logger.AnalyticsLogger
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.UUID

@SuppressLint("ApplySharedPref")
class DefaultSharedPreferences : KoinComponent, GuestIdProvider, DeviceIdProvider {
    private val context: Context by inject()

    private val prefs: SharedPreferences
        get() {
            return context.getSharedPreferences("8fn412mdo1nd91m", Context.MODE_PRIVATE)
        }

    var shouldDisplayMaxSignaturesMessage: Boolean
        get() = prefs.getBoolean("SxvvFKHDdfo", true)
        set(value) {
            prefs.edit().putBoolean("SxvvFKHDdfo", value).commit()
        }

    /**
     * Only updateMainScreenOpenedEventCount changes this value, and it reads as 0 when nothing is
     * stored.
     */
    var mainScreenOpenedEventCount: Int
        get() = prefs.getInt("asyb4ui7dsyh", 0)
        private set(value) {
            prefs.edit().putInt("asyb4ui7dsyh", value).apply()
        }

    fun firstLaunch(): Boolean {
        return prefs.getBoolean("vpuspiqmwfadsflkj", true)
    }

    /**
     * Each version string gets its own key, so marking one version leaves every other version
     * reading false.
     */
    fun isVersionUpdated(version: String): Boolean {
        return prefs.getBoolean("version_updated_$version", false)
    }

    fun setVersionUpdated(version: String) {
        prefs.edit().putBoolean("version_updated_$version", true).commit()
    }

    fun getBaseUrl(): String? {
        return prefs.getString("fkeorijeinkl", null)
    }

    fun setBaseUrl(baseUrl: String) {
        prefs.edit().putString("fkeorijeinkl", baseUrl).commit()
    }

    fun setLastLogin(username: String) {
        prefs.edit().putString("yhdfhaqw3sdfgtegoil", username).commit()
    }

    @SuppressLint("ApplySharedPref")
    fun setConditionalDocumentsReloaded() {
        prefs.edit().putBoolean("knlkblkfrbfo", true).commit()
    }

    fun isConditionalDocumentsReloaded(): Boolean {
        return prefs.getBoolean("knlkblkfrbfo", false)
    }

    fun saveDocumentIdForExportToDevice(documentId: String?) {
        prefs.edit().putString("afq34gr57ffvbaqw3", documentId).apply()
    }

    /**
     * This is a one-shot read: the id is returned once and the entry is removed, so a second call
     * returns null until saveDocumentIdForExportToDevice runs again.
     */
    fun getAndRemoveDocumentIdForExportToDevice(): String? {
        val documentId: String? = prefs.getString("afq34gr57ffvbaqw3", null)
        prefs.edit().remove("afq34gr57ffvbaqw3").apply()
        return documentId
    }

    fun updateMainScreenOpenedEventCount() {
        // Reads through the getter and writes the sum back through the private setter, so a stored
        // 4 becomes 5.
        mainScreenOpenedEventCount++
    }

    override fun getGuestId(): String {
        val prefName = "ot563cvjg"
        var uniqueId = prefs.getString(prefName, "")

        if (uniqueId.isNullOrEmpty()) {
            // Removing the four hyphens from a random UUID leaves 32 hex characters, and
            // committing the result makes later calls return the same id.
            uniqueId = UUID.randomUUID().toString().replace("-", "")
            prefs.edit().putString(prefName, uniqueId).commit()
        }

        return uniqueId
    }

    // Falls back to a random id when ANDROID_ID is unavailable
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String {
        val prefName = "ad513cavjg"
        var uniqueId = prefs.getString(prefName, "")

        if (uniqueId.isNullOrEmpty()) {
            uniqueId = try {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    .takeIf { !it.isNullOrEmpty() }
                    ?: throw IllegalArgumentException("Could not get Settings.Secure.AndroidId. Random UUID will be generated")
            } catch (e: Exception) {
                AnalyticsLogger.log("DEVICE_ID", e.message.toString())
                UUID.randomUUID().toString().replace("-", "")
            }
            // Whichever id was chosen is stored, so later calls skip both the ANDROID_ID lookup
            // and the logged fallback.
            prefs.edit().putString(prefName, uniqueId).commit()
        }

        return uniqueId
    }

    fun clear() {
        // This also removes the guest and device ids, so the next call to their getters creates
        // new ones.
        prefs.edit().clear().commit()
    }

    companion object Key {
    }
}
