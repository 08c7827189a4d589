package com.dratavo.signnownew.screen_editor.activity

import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Lazily looks up the event bus from the component's container, passing the optional qualifier and
 * parameters on each call.
 */
internal class EventBusProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<de.greenrobot.event.c_2> {
    override fun invoke(): de.greenrobot.event.c_2 {
        return koinComponent.getKoin().e().c().a(de.greenrobot.event.c_2::class, qualifier, parameters)
    }

}
