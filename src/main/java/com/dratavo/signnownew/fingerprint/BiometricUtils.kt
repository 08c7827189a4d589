/*
 * Handles the app's biometric login state. It checks whether the device can authenticate with
 * biometrics and whether a current user with stored credentials exists, and it stores an encoded
 * password for an email. Storage, encoding and the context come lazily from Koin, but the manager
 * and executor are built in the constructor, so Koin must already provide a Context when this
 * class is created. Readiness needs both stored credentials and the same email set as current
 * user, and these are two separate calls.
 */
package com.dratavo.signnownew.fingerprint

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.core.content.ContextCompat
import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.security.biometric.storage.BiometricDataStorage
import org.koin.core.KoinComponent

class BiometricUtils :
        KoinComponent {

    private val fingerPrintDataStorage by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<BiometricDataStorage>()
    }

    private val biometricCodder by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<BiometricCodder>()
    }

    private val context by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<Context>()
    }
    private val biometricManager = BiometricManager.from(context)
    private val executor = ContextCompat.getMainExecutor(context)

    fun hasStoredCredentials(email: String): Boolean =
            fingerPrintDataStorage.hasCredentials(email)

    /**
     * A null current user never equals the given email, so this stays false until setCurrentUser
     * has stored that email.
     */
    fun isBiometricAuthEnabledForCurrentUser(email: String) =
            isBiometricAuthReady() && getCurrentEmailWithEnabledBiometricAuth() == email

    fun isBiometricAuthReady(): Boolean {
        val user = fingerPrintDataStorage.getCurrentUser()
        // The checks short-circuit left to right, so the hardware check and its logging always run
        // first; a current user equal to the defaultUser sentinel returns false before the storage
        // lookup.
        return isBiometricHardwareAvailable() &&
            (user != BiometricDataStorage.defaultUser) &&
            fingerPrintDataStorage.hasCredentials(user) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun isBiometricHardwareAvailable()
            : Boolean {
        // Only BIOMETRIC_SUCCESS gives true; any code not listed falls to else and returns false
        // without logging.
        return when (biometricManager.canAuthenticate()) {
            BIOMETRIC_SUCCESS -> {
                AnalyticsLogger.log("MY_APP_TAG", "App can authenticate using biometrics.")
                true
            }
            BIOMETRIC_ERROR_NO_HARDWARE -> {
                AnalyticsLogger.log("MY_APP_TAG", "No biometric features available on this device.")
                false
            }
            BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                AnalyticsLogger.log("MY_APP_TAG", "Biometric features are currently unavailable.")
                false
            }
            BIOMETRIC_ERROR_NONE_ENROLLED -> {
                AnalyticsLogger.log("MY_APP_TAG", "The user hasn't associated " +
                        "any biometric credentials with their account.")
                false
            }
            else -> false
        }
    }

    fun storeCredentialsForBiometricAuth(email: String, pass: String) {
        if (isBiometricHardwareAvailable() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the password goes through the coder; if encode returns null, nothing is stored
            // and the caller gets no signal.
            biometricCodder.encode(pass)?.let {
                fingerPrintDataStorage.storeCredentials(email, it)
            }
        }
    }

    fun getCurrentEmailWithEnabledBiometricAuth(): String? {
        return fingerPrintDataStorage.getCurrentUser()
    }

    fun setCurrentUser(email: String) {
        fingerPrintDataStorage.setCurrentUser(email)
    }

    fun deleteCurrentKey() {
        biometricCodder.deleteInvalidKey()
    }
}
