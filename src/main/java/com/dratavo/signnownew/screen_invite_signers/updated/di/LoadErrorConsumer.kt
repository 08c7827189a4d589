/*
 * Passes any error raised by the load chain's steps to the screen's handleLoadError.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import io.reactivex.functions.Consumer

internal class LoadErrorConsumer(
    private val chain: InviteSignersLoadChain
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        chain.screen.handleLoadError(e)
    }
}
