/*
 * Resolves the signature limit: one when AppConfig.isSignMyself is set, otherwise the user's
 * stored maxSignaturesCount, or 1000 when that is null.
 */
package com.dratavo.signnownew.screen_multisignature

import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.data.entity.UserLocal
import org.koin.core.KoinComponent
import org.koin.core.get

internal class MaxSignaturesCountProvider : KoinComponent {

    /**
     * Looked up from Koin on every read, not cached.
     */
    private val appConfig: AppConfig
        get() = get()
    private val userLocal: UserLocal
        get() = get()

    fun getMaxSignaturesCount(): Int {
        return if (appConfig.isSignMyself) {
            1
        } else {
            userLocal.maxSignaturesCount ?: 1000
        }
    }
}
