package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.engines.ActionsCreatingEngine
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves ActionsCreatingEngine on each invocation; the qualifier selects a named binding when
 * non-null, otherwise the default.
 */
internal class UtilsProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<ActionsCreatingEngine> {
    override fun invoke(): ActionsCreatingEngine {
        return koinComponent.getKoin().e().c().a(ActionsCreatingEngine::class, qualifier, parameters)
    }

}
