/*
 * Supplies network settings for an appliance setup. The client id and secret come from native
 * functions in the "network-config" library, which is loaded whenever an instance is built. Both
 * host URLs are read from AppPreferences.baseUrl2 through Koin each time they are accessed, and
 * the Google client id and seats URL are empty.
 */
package com.dratavo.signnownew.app.config

import com.dratavo.signnownew.prefs.AppPreferences
import org.koin.core.KoinComponent
import org.koin.core.get

class ApplianceUrlConfig : NetworkConfig(), KoinComponent {
    override val CLIENT_ID: String
        get() = getApplianceClientId()
    override val CLIENT_SECRET: String
        get() = getApplianceClientSecret()
    override val GOOGLE_CLIENT_ID: String
        get() = ""
    /**
     * Resolved on every read, so a changed preference applies without a new instance; a null
     * baseUrl2 throws instead of yielding an empty host.
     */
    override val SIGN_NOW_TACO_URL: String
        get() = get<AppPreferences>().baseUrl2 ?: throw RuntimeException("Host name not found")
    override val SIGN_NOW_GATEWAY_URL: String
        get() = get<AppPreferences>().baseUrl2 ?: throw RuntimeException("Host name not found")
    override val SNSEATS_URL: String
        get() = ""

    init {
        // Client credentials are provided by the native library
        System.loadLibrary("network-config")
    }

    external fun getApplianceClientId(): String
    external fun getApplianceClientSecret(): String
}
