/*
 * Supplies a DocumentGroupsManager to Koin by calling its no-argument constructor, so resolving it
 * pulls nothing else from the scope and ignores any definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentGroupsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DocumentGroupsManagerFactory : Function2<Scope, DefinitionParameters, DocumentGroupsManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DocumentGroupsManager {
        return DocumentGroupsManager()
    }
}
