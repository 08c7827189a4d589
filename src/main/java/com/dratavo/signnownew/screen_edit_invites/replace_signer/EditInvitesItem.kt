package com.dratavo.signnownew.screen_edit_invites.replace_signer

/**
 * A row of the edit invites list; the same type as [ReplaceSignerItem].
 */
typealias EditInvitesItem = ReplaceSignerItem
