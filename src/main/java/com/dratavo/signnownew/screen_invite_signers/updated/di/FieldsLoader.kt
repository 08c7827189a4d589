/*
 * Second flatMap step: stores the loaded roles on the screen and drops its cached fields, then
 * asks field storage for the current user's latest fields in the document folder.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.entity.LocalDocumentFields
import com.dratavo.signnownew.data.entity.RoleLocal
import io.reactivex.Single
import io.reactivex.functions.Function

internal class FieldsLoader(
    private val chain: InviteSignersLoadChain
) : Function<List<RoleLocal>, Single<LocalDocumentFields>> {

    override fun apply(list: List<RoleLocal>): Single<LocalDocumentFields> {
        chain.screen.storeRoles(list.toMutableList())
        chain.screen.clearFieldsCache()

        // The !! throws when no local user is stored, and RxJava routes that exception to
        // LoadErrorConsumer.
        return chain.screen.fieldsStorage.getLatestLocalFields(
            chain.screen.userStorage.getUserLocal()!!.userId,
            chain.screen.documentFolder,
            chain.screen.fieldsChangeTag ?: ""
        ) as Single<LocalDocumentFields>
    }
}
