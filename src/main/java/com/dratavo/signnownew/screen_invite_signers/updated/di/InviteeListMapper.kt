/*
 * Map step that filters the loaded fields through the screen and builds the invitee list items.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.entity.LocalDocumentFields
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesListItem
import io.reactivex.functions.Function

internal class InviteeListMapper(
    private val chain: InviteSignersLoadChain
) : Function<LocalDocumentFields, List<InvitesListItem>> {

    override fun apply(fields: LocalDocumentFields): List<InvitesListItem> {
        // The roles used here are the ones passed to the chain's constructor, not the list
        // FieldsLoader loaded and stored.
        return chain.screen.buildInvitees(
            chain.screen.filterFields(fields),
            chain.roles
        )
    }
}
