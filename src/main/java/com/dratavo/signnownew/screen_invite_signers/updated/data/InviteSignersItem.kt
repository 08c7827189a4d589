package com.dratavo.signnownew.screen_invite_signers.updated.data

import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesListItem

/**
 * A row of the invite signers list; the same type as [InvitesListItem].
 */
typealias InviteSignersItem = InvitesListItem
