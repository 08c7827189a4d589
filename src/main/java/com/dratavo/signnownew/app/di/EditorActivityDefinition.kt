/*
 * Koin definition that creates an EditorPresenter typed to EditorView; it takes nothing from the
 * scope or parameters, so resolving it needs no setup.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_editor.activity.EditorPresenter
import com.dratavo.signnownew.screen_editor.activity.EditorView
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EditorActivityDefinition : Function2<Scope, DefinitionParameters, EditorPresenter<EditorView>> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = EditorPresenter<EditorView>()
}
