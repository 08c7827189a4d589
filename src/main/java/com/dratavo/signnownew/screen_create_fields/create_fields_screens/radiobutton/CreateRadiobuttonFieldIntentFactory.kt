/*
 * Builds the Intent that opens the radio-group field screen, storing the flow mode and the
 * optional incoming DTO under the extra keys that fetchArguments reads back.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_create_fields.dto.RadiogroupFieldDTO

object CreateRadiobuttonFieldIntentFactory {
    fun createIntent(context: Context, flowMode: Int, incomeDto: RadiogroupFieldDTO?): Intent {
        return Intent(context, CreateRadiobuttonFieldActivity::class.java).apply {
            putExtra("FLOW_MODE", flowMode)
            putExtra("INCOME_DTO", incomeDto)
        }
    }
}
