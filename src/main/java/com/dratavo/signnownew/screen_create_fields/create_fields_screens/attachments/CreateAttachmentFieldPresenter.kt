package com.dratavo.signnownew.screen_create_fields.create_fields_screens.attachments

import core.mvp.presenter.base.BasePresenter

/**
 * Adds no behaviour of its own beyond BasePresenter.
 */
class CreateAttachmentFieldPresenter : BasePresenter<CreateAttachmentFieldView>()
