/*
 * doFinally action that hides the loading indicator when a view is attached.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import io.reactivex.functions.Action

internal class LoadingStateHider(
    private val chain: InviteSignersLoadChain
) : Action {

    override fun run() {
        chain.screen.view?.hideLoading()
    }
}
