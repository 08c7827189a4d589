/*
 * Resolves DemoGuideProvider from the Koin root scope on each invocation, using the optional
 * qualifier and parameters supplied at construction.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.attachment.DemoGuideProvider
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SessionProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<DemoGuideProvider> {
    /**
     * Koin's get throws rather than returning null when no definition matches.
     */
    override fun invoke(): DemoGuideProvider {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(DemoGuideProvider::class, qualifier, parameters)
    }

}
