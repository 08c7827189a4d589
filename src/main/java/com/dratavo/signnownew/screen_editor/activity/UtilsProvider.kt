/*
 * Resolves ActionsCreatingEngine from the Koin root scope each time it is invoked, passing the
 * stored qualifier and parameters straight to get.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.engines.ActionsCreatingEngine
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UtilsProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<ActionsCreatingEngine> {
    /**
     * A null qualifier picks the unqualified definition, and a missing one makes get throw.
     */
    override fun invoke(): ActionsCreatingEngine {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(ActionsCreatingEngine::class, qualifier, parameters)
    }

}
