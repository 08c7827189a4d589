package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.workers.ImageProcessor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Constructs ImageProcessor directly with no injected dependencies from the scope or parameters.
 */
internal object WorkerFactory : Function2<Scope, ParametersHolder, ImageProcessor> {
    override fun invoke(scope: Scope, params: ParametersHolder): ImageProcessor {
        return ImageProcessor()
    }
}
