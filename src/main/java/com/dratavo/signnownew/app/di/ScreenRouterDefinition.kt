/*
 * Koin definition producing a SettingFieldManager from its no-argument constructor; scope and
 * parameters are accepted only to match the function type.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.settingfield.SettingFieldManager

object ScreenRouterDefinition : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> SettingFieldManager) {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): SettingFieldManager {
        return SettingFieldManager()
    }
}
