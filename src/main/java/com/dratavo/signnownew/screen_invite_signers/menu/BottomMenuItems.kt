package com.dratavo.signnownew.screen_invite_signers.menu

import com.dratavo.signnownew.screen_invite_signers.bottom_menu.InviteSignersBottomMenuAdapter

/** The signing step rows of the new invite signers screen: the same rows as the old screen's. */
typealias BottomMenuItems = InviteSignersBottomMenuAdapter
