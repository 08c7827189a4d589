/*
 * Wires one load of the invite-signers screen; each step class in this package gets the chain and
 * reads screen, documentId and roles from it.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.entity.RoleLocal
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

// Loads the document, then its roles and fields, and shows the resulting invitees on the main thread.
internal class InviteSignersLoadChain(
    val screen: InviteUpdatedScreen,
    val documentId: String,
    val roles: List<RoleLocal>
) : () -> Disposable {

    /**
     * Each call starts a new subscription that the returned Disposable can cancel. doOnSubscribe
     * sits below subscribeOn, so loading shows on the calling thread, and doFinally hides it after
     * success, error or disposal.
     */
    override fun invoke(): Disposable {
        return screen.loadDocument(documentId)
            .subscribeOn(Schedulers.io())
            .flatMap(DocumentToRolesMapper(this))
            .flatMap(FieldsLoader(this))
            .map(InviteeListMapper(this))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(LoadingStateShower(this))
            .doFinally(LoadingStateHider(this))
            .subscribe(InviteesConsumer(this), LoadErrorConsumer(this))
    }
}
