package com.dratavo.signnownew.screen_invite_signers.experiment

import com.dratavo.signnownew.data.RoleStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.screen_invite_signers.experiment.data.NewInviteSignersDataCollector
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesListItem
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Builds the rows of the invite signers list for a document from its roles; with [oldValues] the
 * rows the user already edited are kept.
 */
class InviteSignersItemsOrganizer : KoinComponent {
    private val roleStorage: RoleStorage by inject()
    private val dataCollector = NewInviteSignersDataCollector()

    fun collectItems(document: DocumentLocal, oldValues: List<InvitesListItem>?): Single<List<InvitesListItem>> =
        roleStorage.getRoles(document.id).map { roles ->
            dataCollector.init(document, roles)
            if (oldValues.isNullOrEmpty()) dataCollector.collectData() else dataCollector.mergeData(oldValues)
        }
}
