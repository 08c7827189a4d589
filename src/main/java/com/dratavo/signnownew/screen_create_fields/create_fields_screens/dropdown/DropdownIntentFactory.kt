package com.dratavo.signnownew.screen_create_fields.create_fields_screens.dropdown

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.settingfield.holder.DropDownFieldDTO

object DropdownIntentFactory {
    /** Opens the dropdown field screen; 55 adds a field, 66 edits the one in dto. */
    fun createIntent(context: Context, flowMode: Int, dto: DropDownFieldDTO): Intent =
        Intent(context, CreateDropdownActivity::class.java)
            .putExtra("FLOW_MODE", flowMode)
            .putExtra("INCOME_DTO", dto)
}
