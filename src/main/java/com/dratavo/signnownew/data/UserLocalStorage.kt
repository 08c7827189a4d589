package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.entity.UserLocal

interface UserLocalStorage {

    /**
     * Returns null when no user is stored.
     */
    fun getUserLocal(): UserLocal?

    fun setUserLocal(userLocal: UserLocal)

    fun clearUser()

    fun hasUser(): Boolean
}
