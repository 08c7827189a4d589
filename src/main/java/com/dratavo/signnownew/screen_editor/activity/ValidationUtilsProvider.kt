package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.DocumentFromCameraHelper
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves DocumentFromCameraHelper on each invocation; the qualifier picks a named binding when
 * non-null, otherwise the default one.
 */
internal class ValidationUtilsProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<DocumentFromCameraHelper> {
    override fun invoke(): DocumentFromCameraHelper {
        return koinComponent.getKoin().e().c().a(DocumentFromCameraHelper::class, qualifier, parameters)
    }

}
