/*
 * Produces an AppRequestManager by handing AppGlide.getGlide a dependency resolved from the Koin
 * scope by type, so that dependency must be registered before this runs.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.glide.AppGlide
import com.dratavo.signnownew.app.glide.AppRequestManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GlideImageLoaderFactory : Function2<Scope, DefinitionParameters, AppRequestManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppRequestManager {
        return AppGlide.getGlide(scope.get())
    }
}
