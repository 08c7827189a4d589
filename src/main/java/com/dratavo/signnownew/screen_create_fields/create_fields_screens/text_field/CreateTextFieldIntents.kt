package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.settingfield.holder.TextFieldDTO

/**
 * Builds the intent that opens CreateTextFieldActivity. It carries the flow mode and the
 * TextFieldDTO under FLOW_MODE and INCOME_DTO, the same keys the checkbox screen uses.
 */
object CreateTextFieldIntents {
    fun createIntent(context: Context, flowMode: Int, dto: TextFieldDTO): Intent {
        return Intent(context, CreateTextFieldActivity::class.java)
                .putExtra("FLOW_MODE", flowMode)
                .putExtra("INCOME_DTO", dto)
    }
}
