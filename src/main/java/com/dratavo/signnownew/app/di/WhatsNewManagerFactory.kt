/*
 * Supplies a WhatsNewManager to Koin by calling its no-argument constructor, so each invocation
 * returns a new manager and both invoke arguments go unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.whatsnewdialog.WhatsNewManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WhatsNewManagerFactory : Function2<Scope, DefinitionParameters, WhatsNewManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): WhatsNewManager {
        return WhatsNewManager()
    }
}
