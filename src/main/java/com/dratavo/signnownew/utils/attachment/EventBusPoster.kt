package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.utils.EmptyUtils
import de.greenrobot.event.EventBus

/**
 * Usable as a (Unit) -> Unit callback; the argument is ignored and one event is posted per call.
 */
internal object EventBusPoster : (Unit) -> Unit {
    fun postEvent(unit: Unit) {
        // Hands a new EmptyUtils event to the shared EventBus instance
        EventBus.getDefault().post(EmptyUtils())
    }

    override fun invoke(p1: Unit) {
        postEvent(p1)
    }
}
