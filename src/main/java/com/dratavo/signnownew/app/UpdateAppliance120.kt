/*
 * Marks version 1.2.0 as handled in preferences, refreshing signatures first when a logged-in user
 * has not yet had it applied. Both fetchSignatures variants run merged and are gathered into one
 * list, and only then is syncSignatures subscribed, on the schedulers given by
 * applySchedulersObservable. The version flag is written from the callback passed to
 * subscribeAndDispose, or at once when no refresh is needed.
 */
package com.dratavo.signnownew.app

import com.dratavo.signnownew.data.repository.signature.MultisignatureRepository
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.dratavo.signnownew.utils.attachment.LoginManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.koin.core.KoinComponent
import org.koin.core.inject

object UpdateAppliance120 : KoinComponent {

    private const val version = "1.2.0"

    private val preferences by inject<DefaultSharedPreferences>()
    private val loginManager by inject<LoginManager>()
    private val multisignatureRepository by inject<MultisignatureRepository>()

    fun update() {
        if ("1.3.0".contains(version)) {
            if (!preferences.isVersionUpdated(version) && loginManager.isLoggedIn()) {
                // toList waits for both fetch streams to complete before emitting, so
                // syncSignatures starts only after all fetched results arrive. An error from
                // either fetch ends the chain before the sync step.
                val apply = Observable.merge(
                    listOf(
                        multisignatureRepository.fetchSignatures(true),
                        multisignatureRepository.fetchSignatures(false)
                    )
                ).toList().toObservable()
                    .flatMap(SingleSourceMapper(multisignatureRepository.syncSignatures()))
                    .compose(applySchedulersObservable())
                apply.subscribeAndDispose({ preferences.setVersionUpdated(version) })
            } else {
                // The user is logged out or the version is already marked, so the flag is set
                // without any network calls.
                preferences.setVersionUpdated(version)

            }
        }
    }

    /**
     * The syncSignatures Observable is created when the chain is built but is only subscribed when
     * flatMap receives the collected list. The list contents are ignored.
     */
    private class SingleSourceMapper(private val source: Observable<Unit>) : Function<List<Unit>, Observable<Unit>> {
        override fun apply(list: List<Unit>): Observable<Unit> {
            return source
        }
    }
}
