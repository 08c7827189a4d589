/*
 * Koin definition returning a new SelectActionPresenter on every call; it reads neither the scope
 * nor the definition parameters passed in.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.documet_groups.invite.select_action.SelectActionPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SelectActionDefinition : Function2<Scope, DefinitionParameters, SelectActionPresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectActionPresenter {
        return SelectActionPresenter()
    }
}
