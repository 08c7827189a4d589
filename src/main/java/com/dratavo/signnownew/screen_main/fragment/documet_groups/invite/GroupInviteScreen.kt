package com.dratavo.signnownew.screen_main.fragment.documet_groups.invite

/** The name under which the DI modules bind the invite-steps presenter. */
typealias GroupInviteScreen = InviteStepsPresenter
