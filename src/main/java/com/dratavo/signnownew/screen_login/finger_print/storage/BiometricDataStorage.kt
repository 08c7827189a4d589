package com.dratavo.signnownew.screen_login.finger_print.storage

/** The biometric credential storage under the package some screens import it from. */
typealias BiometricDataStorage = com.dratavo.signnownew.security.biometric.storage.BiometricDataStorage
