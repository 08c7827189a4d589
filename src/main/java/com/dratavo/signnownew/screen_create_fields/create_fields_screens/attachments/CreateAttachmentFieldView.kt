/*
 * View contract for the attachment-field screen, adding nothing beyond BaseView.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.attachments

import com.dratavo.signnownew.mvp.BaseView

interface CreateAttachmentFieldView : BaseView
