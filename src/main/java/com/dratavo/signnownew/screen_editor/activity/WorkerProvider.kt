/*
 * Resolves ImageProcessor from the Koin root scope each time it is invoked, passing the optional
 * qualifier and parameters through unchanged.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.workers.ImageProcessor
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class WorkerProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<ImageProcessor> {
    /**
     * No matching definition makes Koin's get throw instead of returning null.
     */
    override fun invoke(): ImageProcessor {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(ImageProcessor::class, qualifier, parameters)
    }

}
