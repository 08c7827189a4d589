package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.dialogs.ContentActionDialogs
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates ContentActionDialogs for the activity passed as the first parameter; each call produces
 * a separate instance unless registered as single.
 */
internal object UtilsCacheFactory : Function2<Scope, DefinitionParameters, ContentActionDialogs> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ContentActionDialogs {
        return ContentActionDialogs(params.component1())
    }
}
