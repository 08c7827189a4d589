/*
 * Koin definition building a new KioskEditorPresenter on each call; the scope and definition
 * parameters go unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_kiosk_editor.KioskEditorPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object KioskEditorDefinition : Function2<Scope, DefinitionParameters, KioskEditorPresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): KioskEditorPresenter = KioskEditorPresenter()
}
