/*
 * Creates a SnackbarHelper for Koin through a no-argument constructor call, so the factory
 * resolves nothing from the scope and disregards the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.SnackbarHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UtilsProviderFactory : Function2<Scope, DefinitionParameters, SnackbarHelper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SnackbarHelper {
        return SnackbarHelper()
    }
}
