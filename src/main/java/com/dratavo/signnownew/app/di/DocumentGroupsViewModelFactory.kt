/*
 * Koin definition function that returns a new InvitesToPutBodyMapper from its empty constructor,
 * leaving the scope and the definition parameters untouched on every invocation.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.documet_groups.InvitesToPutBodyMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DocumentGroupsViewModelFactory : Function2<Scope, DefinitionParameters, InvitesToPutBodyMapper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): InvitesToPutBodyMapper {
        return InvitesToPutBodyMapper()
    }
}
