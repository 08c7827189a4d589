package com.dratavo.signnownew.screen_create_fields.create_fields_screens.sicb

import signnow.base.sn_base.mvp.BasePresenter

/**
 * Adds no members to BasePresenter; it is only bound to this screen's view type.
 */
class CreateSignatureInitialCheckboxPresenter : BasePresenter<CreateSignatureInitialCheckboxView>()
