/*
 * Dispatcher that logs analytics events to Firebase Analytics through a FirebaseAnalytics instance
 * that Koin resolves on first use.
 */
package com.dratavo.signnownew.app.switchmap

import android.os.Bundle
import com.dratavo.signnownew.app.stats.base.DispatcherBase
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.inject

/**
 * Firebase backend; the map's values go into the event bundle as strings.
 */
class EventDispatcherOne : DispatcherBase {
    private val firebaseAnalytics: FirebaseAnalytics by inject()

    override fun sendEvent(eventName: String, map: Map<String, Any>) {
        val bundle = Bundle()
        // Each value is stored via toString, so the number 3 arrives as the string "3".
        map.forEach { (key, value) -> bundle.putString(key, value.toString()) }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    override val key: String = DispatcherBase.FIREBASE_NAME
}
