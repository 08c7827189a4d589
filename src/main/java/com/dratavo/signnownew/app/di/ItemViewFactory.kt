/*
 * Koin definition function that ignores its scope and parameters and returns a newly built
 * SigningLinkPresenter on each call.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.view.dialogues.singning_link.SigningLinkPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ItemViewFactory : Function2<Scope, DefinitionParameters, SigningLinkPresenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SigningLinkPresenter {
        return SigningLinkPresenter()
    }
}
