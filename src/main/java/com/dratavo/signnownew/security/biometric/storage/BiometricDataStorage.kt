package com.dratavo.signnownew.security.biometric.storage

/**
 * Keeps the encrypted credentials of the users who turned on biometric sign-in, and which user is
 * current; defaultUser (the empty e-mail) means none.
 */
interface BiometricDataStorage {

    fun getCurrentUser(): String

    fun setCurrentUser(email: String)

    fun hasCredentials(email: String): Boolean

    fun storeCredentials(email: String, encodedPass: String)

    fun storePass(encodedPass: String)

    companion object {
        const val defaultUser = ""

        fun getEmptyEmail(): String = defaultUser
    }
}
