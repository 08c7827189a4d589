/*
 * Resolves DocumentsStoringManager from the Koin root scope on each invocation, forwarding the
 * qualifier and parameters definition it holds.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.attachment.DocumentsStoringManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ValidatorProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<DocumentsStoringManager> {
    /**
     * A null qualifier selects the unqualified definition, and a missing one makes get throw.
     */
    override fun invoke(): DocumentsStoringManager {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(DocumentsStoringManager::class, qualifier, parameters)
    }

}
