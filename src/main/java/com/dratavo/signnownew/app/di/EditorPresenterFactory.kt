/*
 * Koin factory that wraps the UserSettingsPreferences instance resolved from the scope in a new
 * EditorPermissions. That preferences type must therefore be registered, and definition parameters
 * are ignored.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.screen_editor.EditorPermissions
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EditorPresenterFactory : Function2<Scope, DefinitionParameters, EditorPermissions> {
  override fun invoke(p1: Scope, p2: DefinitionParameters): EditorPermissions {
    val userSettingsPreferences: UserSettingsPreferences = p1.get()
    return EditorPermissions(userSettingsPreferences)
  }
}
