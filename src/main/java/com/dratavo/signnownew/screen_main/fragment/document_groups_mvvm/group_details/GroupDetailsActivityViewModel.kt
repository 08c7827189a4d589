package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details

import com.dratavo.signnownew.mvvm.BaseViewModel

/**
 * View model the DI modules register for a group details screen. No screen of this tree uses it
 * (group details run on GroupDetailsPresenter, group invites on GroupInviteStatusActivityViewModel),
 * so it has no members of its own.
 */
class GroupDetailsActivityViewModel : BaseViewModel()
