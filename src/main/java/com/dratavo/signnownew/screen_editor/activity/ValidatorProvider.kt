package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.attachment.DocumentsStoringManager
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves DocumentsStoringManager on each invocation; the qualifier picks a named binding when
 * non-null, otherwise the default one.
 */
internal class ValidatorProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<DocumentsStoringManager> {
    override fun invoke(): DocumentsStoringManager {
        return koinComponent.getKoin().e().c().a(DocumentsStoringManager::class, qualifier, parameters)
    }

}
