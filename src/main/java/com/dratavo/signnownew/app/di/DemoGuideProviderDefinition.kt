/*
 * Supplies Koin with a freshly constructed DemoGuideProvider; neither the scope nor the definition
 * parameters are read, so each call returns an independent instance.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.DemoGuideProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * "DemoGuideProvider" instance
 */
object DemoGuideProviderDefinition : Function2<Scope, DefinitionParameters, DemoGuideProvider> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = DemoGuideProvider()
}
