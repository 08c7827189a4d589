package com.dratavo.signnownew.screen_invite_signers.di

import com.dratavo.signnownew.screen_invite_signers.updated.mvp.InviteSignersPresenter

/** The name under which the invite signers definition builds the invite signers presenter. */
typealias InviteScreen = InviteSignersPresenter
