package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.select_actions

/** The name under which the DI modules build the select actions view model. */
typealias SelectActionsViewModel = SelectActionsActivityViewModel
