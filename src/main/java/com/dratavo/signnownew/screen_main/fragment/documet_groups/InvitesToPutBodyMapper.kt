package com.dratavo.signnownew.screen_main.fragment.documet_groups

/** The name under which the DI modules provide the invite put body mapper. */
typealias InvitesToPutBodyMapper = MapInvitesToPutBody
