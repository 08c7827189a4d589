/*
 * Koin definition that constructs an IntentUriExtractor with no arguments; the scope and
 * definition parameters go unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.workers.IntentUriExtractor
import org.koin.core.scope.Scope

object IntentUriExtractorFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, IntentUriExtractor> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): IntentUriExtractor = IntentUriExtractor()
}
