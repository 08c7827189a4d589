/*
 * Success handler, run on the main thread after observeOn, that passes the invitee items to the
 * screen's view; a null view drops them.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesListItem
import io.reactivex.functions.Consumer

internal class InviteesConsumer(
    private val chain: InviteSignersLoadChain
) : Consumer<List<InvitesListItem>> {

    override fun accept(list: List<InvitesListItem>) {
        chain.screen.view?.showSigners(list)
    }
}
