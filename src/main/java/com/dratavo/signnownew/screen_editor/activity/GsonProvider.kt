package com.dratavo.signnownew.screen_editor.activity

import com.google.gson.Gson
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves the shared Gson instance from the component's container whenever invoked, using the
 * given qualifier.
 */
internal class GsonProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<Gson> {
    override fun invoke(): Gson {
        return koinComponent.getKoin().e().c().a(Gson::class, qualifier, parameters)
    }

}
