/*
 * Builds the intent that opens the calculated-field editor, with the flow mode and any existing
 * field data attached as extras.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.screen_upgrade.openUpgradeScreen
import com.dratavo.signnownew.screen_create_fields.dto.CalculatedFieldDTO

object CalculatedFieldIntents {
    fun createIntent(filedContainerActivity: Context, flowMode: Int, dto: CalculatedFieldDTO?): Intent {
        // Without the calculated-fields feature the caller gets the upgrade-screen intent instead,
        // and no extras are attached.
        if (!Features.CALCULATED_FIELDS.isFeatureAvailable()) {
            return openUpgradeScreen(filedContainerActivity)
        }
        return Intent(filedContainerActivity, CreateCalculatedFieldActivity::class.java)
            .putExtra("FLOW_MODE", flowMode)
            .putExtra("INCOME_DTO", dto)
    }
}
