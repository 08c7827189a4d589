package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.attachment.DemoGuideProvider
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves DemoGuideProvider on each invocation; the qualifier selects a named binding when
 * non-null, otherwise the default.
 */
internal class SessionProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<DemoGuideProvider> {
    override fun invoke(): DemoGuideProvider {
        return koinComponent.getKoin().e().c().a(DemoGuideProvider::class, qualifier, parameters)
    }

}
