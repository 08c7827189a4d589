/*
 * Each switch is a property over one shared-preferences key with a default. Setters write with
 * apply(), so the next read sees the new value at once while the disk write happens later. As a
 * RemoteConfig it answers pushEnabled from the same key and completes update immediately.
 */
package com.dratavo.signnownew.app

import android.content.SharedPreferences
import com.dratavo.signnownew.remoteconfig.RemoteConfig
import org.koin.core.inject

/**
 * The build's configuration switches, which ConfigActivity changes; kept in the default shared
 * preferences. Outside release builds it also stands in for the remote config.
 */
class AppConfig(private val isRelease: Boolean) : RemoteConfig {

    private val prefs: SharedPreferences by inject()

    fun isRelease(): Boolean = isRelease

    /**
     * Defaults to "prod_config" when unset; the elvis covers a null stored string.
     */
    var urlConfigId: String
        get() = prefs.getString("config_url_config_id", "prod_config") ?: "prod_config"
        set(value) = prefs.edit().putString("config_url_config_id", value).apply()

    /**
     * Reads the same stored id as urlConfigId.
     */
    val appBaseUrl: String
        get() = urlConfigId

    var pushEnabled: Boolean
        get() = prefs.getBoolean("config_push_enabled", true)
        set(value) = prefs.edit().putBoolean("config_push_enabled", value).apply()

    var isSocialAuthEnabled: Boolean
        get() = prefs.getBoolean("config_social_auth", false)
        set(value) = prefs.edit().putBoolean("config_social_auth", value).apply()

    var isDocMergeEnabled: Boolean
        get() = prefs.getBoolean("config_doc_merge", true)
        set(value) = prefs.edit().putBoolean("config_doc_merge", value).apply()

    var isOldOrNewDesign: Boolean
        get() = prefs.getBoolean("config_invite_signers_design", false)
        set(value) = prefs.edit().putBoolean("config_invite_signers_design", value).apply()

    /**
     * When unset, it follows the build: true in release builds, false otherwise.
     */
    var isAbTowerProductionServer: Boolean
        get() = prefs.getBoolean("config_ab_tower_prod", isRelease)
        set(value) = prefs.edit().putBoolean("config_ab_tower_prod", value).apply()

    /**
     * The JvmName stops the property's getter and setter from clashing on the JVM with the
     * function isHttpLogsInNotifEnabled() below, which has the same signature as a default getter.
     * The same applies to the payment events switch.
     */
    @get:JvmName("httpLogsInNotifEnabled")
    @set:JvmName("httpLogsInNotifEnabled")
    var isHttpLogsInNotifEnabled: Boolean
        get() = prefs.getBoolean("config_http_logs_notif", false)
        set(value) = prefs.edit().putBoolean("config_http_logs_notif", value).apply()

    fun isHttpLogsInNotifEnabled(): Boolean = isHttpLogsInNotifEnabled

    @get:JvmName("trackAbTowerPaymentEvents")
    @set:JvmName("trackAbTowerPaymentEvents")
    var isTrackAbTowerPaymentEvents: Boolean
        get() = prefs.getBoolean("config_ab_tower_pay_events", false)
        set(value) = prefs.edit().putBoolean("config_ab_tower_pay_events", value).apply()

    fun isTrackAbTowerPaymentEvents(): Boolean = isTrackAbTowerPaymentEvents

    override fun pushEnabled(): Boolean = pushEnabled

    /**
     * The values are local, so there is nothing to fetch.
     */
    override fun update(completeCallback: (() -> Unit)?) {
        // Runs the callback at once on the caller's thread; a null callback is skipped.
        completeCallback?.invoke()
    }
}
