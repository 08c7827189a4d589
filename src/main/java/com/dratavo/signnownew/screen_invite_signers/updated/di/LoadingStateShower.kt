/*
 * doOnSubscribe callback that shows the loading indicator with the invite-signers details string
 * as soon as the chain is subscribed; the Disposable itself is unused.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.signnow.android.appliance.R
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class LoadingStateShower(private val chain: InviteSignersLoadChain) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        chain.screen.view?.showLoading(
            R.string.invite_signers_loading_details
        )
    }
}
