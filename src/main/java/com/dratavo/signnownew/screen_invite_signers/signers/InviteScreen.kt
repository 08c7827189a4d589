package com.dratavo.signnownew.screen_invite_signers.signers

import com.dratavo.signnownew.screen_invite_signers.updated.mvp.InviteSignersPresenter

/** The name under which the invite scope binds the invite signers presenter. */
typealias InviteScreen = InviteSignersPresenter
