package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.data.UserLocalStorage
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves UserLocalStorage on each invocation; optional parameters are forwarded unchanged to the
 * container lookup.
 */
internal class EntityStoreProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<UserLocalStorage> {
    override fun invoke(): UserLocalStorage {
        return koinComponent.getKoin().e().c().a(UserLocalStorage::class, qualifier, parameters)
    }

}
