package com.dratavo.signnownew.remoteconfig

import org.koin.core.KoinComponent

/**
 * Provides functionality for dealing with Firebase Remote Config
 */
interface RemoteConfig : KoinComponent {
    fun pushEnabled(): Boolean

    /**
     * The callback is optional and runs only after a successful fetch.
     */
    fun update(completeCallback: (() -> Unit)? = null)
}
