/*
 * Koin definition function returning a WhatsNewDataProvider made with its empty constructor, so it
 * needs nothing from the scope and ignores the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.whatsnewdialog.WhatsNewDataProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsFactory : Function2<Scope, DefinitionParameters, WhatsNewDataProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): WhatsNewDataProvider {
        return WhatsNewDataProvider()
    }
}
