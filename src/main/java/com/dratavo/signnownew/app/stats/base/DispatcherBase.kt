/*
 * Contract for an analytics backend: a key naming it and a method sending an event name with its
 * properties.
 */
package com.dratavo.signnownew.app.stats.base

import org.koin.core.KoinComponent

interface DispatcherBase: KoinComponent {
    val key: String
    fun sendEvent(eventName: String, map: Map<String, Any>)

    /**
     * Names that implementations can return as their key.
     */
    companion object {
        val FIREBASE_NAME = "DispatcherFirebase"
        val FACEBOOK_NAME = "DispatcherFacebook"
        val AMPLITUDE_NAME = "DispatcherAmplitude"
    }
}
