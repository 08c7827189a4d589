/*
 * Builds the launch Intent for the attachment-field screen, using the same extra keys that its
 * fetchArguments reads.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.attachments

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.attachments.CreateAttachmentFieldActivity.Companion.FLOW_MODE
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.attachments.CreateAttachmentFieldActivity.Companion.INCOME_DTO
import com.dratavo.signnownew.settingfield.holder.AttachmentFieldDTO

/**
 * The flowMode passed here becomes the screen's page value. A null dto makes setUpUi skip
 * prefilling, so the screen starts from base-class defaults.
 */
object CreateAttachmentFieldIntents {
    /**
     * @param flowMode - flow mode handed to the screen
     * @param dto - income data
     */
    fun createIntent(context: Context, flowMode: Int, dto: AttachmentFieldDTO?): Intent =
        Intent(context, CreateAttachmentFieldActivity::class.java)
            .putExtra(FLOW_MODE, flowMode)
            .putExtra(INCOME_DTO, dto)
            as Intent
}
