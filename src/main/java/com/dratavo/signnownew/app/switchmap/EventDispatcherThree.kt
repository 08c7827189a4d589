/*
 * Analytics backend that sends events to Amplitude.
 */
package com.dratavo.signnownew.app.switchmap

import com.amplitude.api.Amplitude
import com.dratavo.signnownew.app.stats.base.DispatcherBase
import org.json.JSONObject

class EventDispatcherThree: DispatcherBase {
    override fun sendEvent(eventName: String, map: Map<String, Any>) {
        // The property map is converted into a JSONObject for Amplitude.
        Amplitude.getInstance().logEvent(eventName, JSONObject(map))
    }

    /**
     * Identifies this backend by the Amplitude name constant.
     */
    override val key: String = DispatcherBase.AMPLITUDE_NAME
}
