/*
 * Koin definition returning a new GroupDetailsPresenter on every call, without reading the scope
 * or any definition parameters, so callers need supply nothing.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.GroupDetailsPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GroupDetailsDefinition : Function2<Scope, DefinitionParameters, GroupDetailsPresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GroupDetailsPresenter {
        return GroupDetailsPresenter()
    }
}
