package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentGroupsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates DocumentGroupsManager without arguments; the scope and parameters are never read for
 * this instance.
 */
internal object DocumentGroupsManagerFactory : Function2<Scope, ParametersHolder, DocumentGroupsManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): DocumentGroupsManager {
        return DocumentGroupsManager()
    }
}
