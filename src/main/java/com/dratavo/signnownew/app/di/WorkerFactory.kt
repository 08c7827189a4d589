/*
 * Koin definition function that constructs an ImageProcessor directly, so nothing is resolved from
 * the scope and any definition parameters are ignored.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.workers.ImageProcessor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WorkerFactory : Function2<Scope, DefinitionParameters, ImageProcessor> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ImageProcessor {
        return ImageProcessor()
    }
}
