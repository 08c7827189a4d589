/*
 * Exposes a Koin lookup of DocumentsStoringManager as a no-argument function, and because the
 * lookup sits inside a lambda, it runs on every invoke rather than when this object is built.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.utils.attachment.DocumentsStoringManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SessionStoreProvider(
        koinComponent: KoinComponent,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
) : () -> DocumentsStoringManager {

    private val provider = { koinComponent.getKoin().get<DocumentsStoringManager>(qualifier, parameters) }

    override fun invoke(): DocumentsStoringManager = provider.invoke()
}
