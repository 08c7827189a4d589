/*
 * Presenter for the attachment-field screen, adding nothing beyond BasePresenter.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.attachments

import signnow.base.sn_base.mvp.BasePresenter

class CreateAttachmentFieldPresenter : BasePresenter<CreateAttachmentFieldView>()
