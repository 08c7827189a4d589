package com.dratavo.signnownew.screen_create_fields.create_fields_screens.dropdown

import com.dratavo.signnownew.mvp.BaseView

/** The dropdown field screen as its presenter sees it. */
interface CreateDropdownView : BaseView
