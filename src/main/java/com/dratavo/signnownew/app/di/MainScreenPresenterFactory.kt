package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.routing.AppNavigator
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import h.a.b.l.a_2

object MainScreenPresenterFactory : Function2<a_2, h.a.b.i.a_2, AppNavigator> {
    /**
     * The AppNavigator gets the OpenDocumentManager obtained through p1.a, so that type must be
     * resolvable first.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): AppNavigator = AppNavigator(p1.a(OpenDocumentManager::class, null, null))
}
