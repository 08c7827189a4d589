package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.whatsnewdialog.WhatsNewManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds WhatsNewManager directly; the scope and parameters are never read.
 */
internal object WhatsNewManagerFactory : Function2<Scope, ParametersHolder, WhatsNewManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): WhatsNewManager {
        return WhatsNewManager()
    }
}
