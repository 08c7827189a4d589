package com.dratavo.signnownew.screen_create_fields.create_fields_screens.sicb

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.settingfield.holder.SICHBFieldDTO

/**
 * Builds the intent that opens CreateSignatureInitialCheckboxActivity. The flow mode goes under
 * FLOW_MODE, which the activity stores as page, and the DTO goes under INCOME_DTO.
 */
object CreateSignatureInitialCheckboxIntents {
    fun createIntent(context: Context, flowMode: Int, dto: SICHBFieldDTO): Intent {
        return Intent(context, CreateSignatureInitialCheckboxActivity::class.java)
                .putExtra("FLOW_MODE", flowMode)
                .putExtra("INCOME_DTO", dto)
    }
}
