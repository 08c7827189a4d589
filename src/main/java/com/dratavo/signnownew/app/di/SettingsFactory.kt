package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.whatsnewdialog.WhatsNewDataProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns a new WhatsNewDataProvider; the scope and parameters are never read in this factory.
 */
internal object SettingsFactory : Function2<Scope, ParametersHolder, WhatsNewDataProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): WhatsNewDataProvider {
        return WhatsNewDataProvider()
    }
}
