/*
 * Resolves FeatureFlags from the Koin root scope each time it is invoked, passing the optional
 * qualifier and parameters straight to get.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.attachment.FeatureFlags
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class FileHelperProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<FeatureFlags> {
    /**
     * No matching definition makes get throw rather than return null.
     */
    override fun invoke(): FeatureFlags {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(FeatureFlags::class, qualifier, parameters)
    }

}
