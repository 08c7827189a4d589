package com.dratavo.signnownew.app.switchmap

import android.content.Context
import android.os.Bundle
import com.dratavo.signnownew.app.stats.base.DispatcherBase
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import org.koin.core.inject

/**
 * Facebook backend; the map's values go into the event parameters as strings. The SDK logs only
 * once it is initialized, so events before that are dropped.
 */
class EventDispatcherTwo : DispatcherBase {
    private val context: Context by inject()

    override fun sendEvent(eventName: String, map: Map<String, Any>) {
        if (!FacebookSdk.isInitialized()) return
        val bundle = Bundle()
        map.forEach { (key, value) -> bundle.putString(key, value.toString()) }
        AppEventsLogger.newLogger(context).logEvent(eventName, bundle)
    }

    override val key: String = DispatcherBase.FACEBOOK_NAME
}
