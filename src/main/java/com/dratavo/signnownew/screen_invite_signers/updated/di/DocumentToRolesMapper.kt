/*
 * First flatMap step of the load chain: records the loaded document on the screen and switches the
 * stream to the roles of the chain's documentId.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.RoleLocal
import io.reactivex.Single
import io.reactivex.functions.Function

internal class DocumentToRolesMapper(
    private val chain: InviteSignersLoadChain
) : Function<DocumentLocal, Single<List<RoleLocal>>> {

    override fun apply(local: DocumentLocal): Single<List<RoleLocal>> {
        // These screen calls run before the roles query, on whichever thread emits the document.
        chain.screen.cacheDocument(local)
        chain.screen.showTitle(local.name)
        return chain.screen.roleStorage.getRoles(chain.documentId)
    }
}
