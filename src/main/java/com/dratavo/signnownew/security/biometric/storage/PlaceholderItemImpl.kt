package com.dratavo.signnownew.security.biometric.storage

/**
 * The BiometricDataStorage of this build: it keeps nothing, so no user has stored credentials and
 * biometric sign-in is never offered.
 */
class PlaceholderItemImpl : BiometricDataStorage {

    override fun getCurrentUser(): String = BiometricDataStorage.defaultUser

    override fun setCurrentUser(email: String) {}

    override fun hasCredentials(email: String): Boolean = false

    override fun storeCredentials(email: String, encodedPass: String) {}

    override fun storePass(encodedPass: String) {}
}
