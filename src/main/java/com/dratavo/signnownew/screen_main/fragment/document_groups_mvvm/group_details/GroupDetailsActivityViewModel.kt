package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details

import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.invite_status_of_group.GroupInviteStatusActivityViewModel

/**
 * The view model of the group details (invite status) screen, under the name its Koin factory uses.
 */
typealias GroupDetailsActivityViewModel = GroupInviteStatusActivityViewModel
