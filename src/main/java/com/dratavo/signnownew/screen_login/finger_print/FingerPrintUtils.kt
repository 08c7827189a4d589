/*
 * Holds a fingerprint manager and biometric storage resolved from Koin on first access;
 * LazyThreadSafetyMode.NONE does no locking, so that first access should happen on one thread.
 */
package com.dratavo.signnownew.screen_login.finger_print

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.dratavo.signnownew.security.biometric.storage.BiometricDataStorage
import org.koin.core.KoinComponent

class FingerPrintUtils : KoinComponent {

    private val fingerprintManager: FingerprintManagerCompat by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<FingerprintManagerCompat>()
    }

    private val fingerPrintDataStorage: BiometricDataStorage by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<BiometricDataStorage>()
    }

    companion object {

    }
}
