/*
 * Builds a DeepLinksParser for Koin with a plain constructor call, so the parser takes no injected
 * dependencies and both invoke arguments stay unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.deeplinks.DeepLinksParser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UtilsHelperFactory : Function2<Scope, DefinitionParameters, DeepLinksParser> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DeepLinksParser {
        return DeepLinksParser()
    }
}
