/*
 * Koin definition that returns a new TextFieldImpl exposed as TextValidatorHolder, so dependents
 * see only the interface type; scope and parameters go unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.TextFieldImpl
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.TextValidatorHolder

object TextFieldDefinition : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> TextValidatorHolder) {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): TextValidatorHolder {
        return TextFieldImpl()
    }
}
