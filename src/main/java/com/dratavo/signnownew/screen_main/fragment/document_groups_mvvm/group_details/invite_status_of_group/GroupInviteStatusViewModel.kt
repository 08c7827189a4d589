package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.invite_status_of_group

/** The name under which the DI modules build the group invite status view model. */
typealias GroupInviteStatusViewModel = GroupInviteStatusActivityViewModel
