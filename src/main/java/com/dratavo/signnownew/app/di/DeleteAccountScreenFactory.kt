/*
 * Koin factory whose invoke returns a new DeleteAccountPresenter built with no arguments. The
 * scope and definition parameters passed in are unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_delete_account.DeleteAccountPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeleteAccountScreenFactory: Function2<Scope, DefinitionParameters, DeleteAccountPresenter> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): DeleteAccountPresenter {
        return DeleteAccountPresenter()
    }
}
