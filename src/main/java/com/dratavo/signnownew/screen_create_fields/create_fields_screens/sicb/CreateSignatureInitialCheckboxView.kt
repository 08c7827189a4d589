package com.dratavo.signnownew.screen_create_fields.create_fields_screens.sicb

import com.dratavo.signnownew.mvp.BaseView

/**
 * View contract that adds nothing to BaseView; CreateSignatureInitialCheckboxActivity implements
 * it.
 */
interface CreateSignatureInitialCheckboxView : BaseView
