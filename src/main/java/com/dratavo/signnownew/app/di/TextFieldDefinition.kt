package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.TextFieldImpl
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.TextValidatorHolder

/**
 * Binds the TextValidatorHolder type to TextFieldImpl, so callers requesting the holder receive
 * this implementation.
 */
object TextFieldDefinition : ((h.a.b.l.a_2, h.a.b.i.a_2) -> TextValidatorHolder) {

    override fun invoke(scope: h.a.b.l.a_2, parameters: h.a.b.i.a_2): TextValidatorHolder {
        return TextFieldImpl()
    }
}
