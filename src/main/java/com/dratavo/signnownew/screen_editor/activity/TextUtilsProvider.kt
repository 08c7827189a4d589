package com.dratavo.signnownew.screen_editor.activity

import android.content.ComponentCallbacks
import com.dratavo.signnownew.utils.PermissionRequestHandler

class TextUtilsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier,
    private val parameters: () -> Any
 ) : () -> Any {
    /**
     * Resolves a PermissionRequestHandler on each call, passing the qualifier and parameters
     * through unchanged.
     */
    override fun invoke(): Any = h.a.a.a.a.a_2.a(callbacks).e().c().a(PermissionRequestHandler::class, qualifier, parameters)
}
