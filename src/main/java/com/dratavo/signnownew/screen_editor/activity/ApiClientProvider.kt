package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.data.StringStorage
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves StringStorage on each invocation; optional parameters are forwarded unchanged to the
 * container lookup.
 */
internal class ApiClientProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<StringStorage> {
    override fun invoke(): StringStorage {
        return koinComponent.getKoin().e().c().a(StringStorage::class, qualifier, parameters)
    }

}
