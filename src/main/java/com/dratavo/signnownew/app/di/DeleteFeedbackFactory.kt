/*
 * Acts as a Koin definition function: every invocation ignores scope and parameters and builds a
 * fresh DeleteFeedbackPresenter with no arguments.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_account.delete_feedback.DeleteFeedbackPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeleteFeedbackFactory : Function2<Scope, DefinitionParameters, DeleteFeedbackPresenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DeleteFeedbackPresenter {
        return DeleteFeedbackPresenter()
    }
}
