/*
 * Registers Koin singletons for system services, preferences, logout rules and biometric helpers,
 * each built on first request from the Context or RemoteConfig that the container supplies.
 */
package com.dratavo.signnownew.app.di

import android.app.NotificationManager
import android.content.Context
import android.preference.PreferenceManager
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.dratavo.signnownew.fingerprint.BiometricCodder
import com.dratavo.signnownew.fingerprint.BiometricUtils
import com.dratavo.signnownew.logout.DefaultLogoutCondition
import com.dratavo.signnownew.logout.LogoutCondition
import com.dratavo.signnownew.remoteconfig.RemoteConfig
import org.koin.dsl.module

val systemModule = module {
    // Bound to the LogoutCondition type only, so consumers must ask for the interface, not
    // DefaultLogoutCondition.
    single<LogoutCondition> { DefaultLogoutCondition(get<RemoteConfig>()) }
    single { get<Context>().contentResolver }
    single { get<Context>().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    // The untyped get() resolves a Context, inferred from the parameter type.
    single { PreferenceManager.getDefaultSharedPreferences(get()) }
    single { FingerprintManagerCompat.from(get<Context>()) }
    single { BiometricUtils() }
    single { BiometricCodder() }
}
