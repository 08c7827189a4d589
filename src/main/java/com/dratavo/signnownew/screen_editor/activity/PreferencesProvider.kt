/*
 * Resolves DocumentHighlightManager from the Koin root scope each time it is invoked, forwarding
 * the optional qualifier and parameters definition unchanged.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.document_highlight.DocumentHighlightManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PreferencesProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<DocumentHighlightManager> {
    /**
     * If no definition matches, Koin's get throws instead of returning null.
     */
    override fun invoke(): DocumentHighlightManager {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(DocumentHighlightManager::class, qualifier, parameters)
    }

}
