package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.LoginRedirector
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves LoginRedirector on each invocation; optional parameters are forwarded unchanged to the
 * container lookup.
 */
internal class AppInfoProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<LoginRedirector> {
    override fun invoke(): LoginRedirector {
        return koinComponent.getKoin().e().c().a(LoginRedirector::class, qualifier, parameters)
    }

}
