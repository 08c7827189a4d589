/*
 * Base class for A/B experiments. It holds the user's email and an optional guest id, and gets its
 * config and API helper from Koin lazily on first use. It also keeps the last loaded branch name
 * and builds events that subclasses pass to track. getCachedBranch returns whatever loadBranch
 * last stored.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

import com.example.ab_test_api.ABTestApiHelper
import com.dratavo.signnownew.app.AppConfig
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get

abstract class Experiment(private var userEmail: String, private val guestId: String = "") : KoinComponent {

    private val config by lazy(LazyThreadSafetyMode.NONE) { get<AppConfig>() }

    var branchName: String = ""
        private set

    private val abTestApiHelper by lazy(LazyThreadSafetyMode.NONE) { get<ABTestApiHelper>() }

    /**
     * This base version always emits "original". doOnNext stores it before subscribers see it, so
     * branchName changes only once the Observable is subscribed.
     */
    open fun loadBranch(): Observable<String> {
        return Observable.just(BRANCH_ORIGINAL)
                .doOnNext { branchName = it }
                .doOnError { branchName = BRANCH_ORIGINAL }
                .map { it }
    }

    open fun getCachedBranch(): String {
        return branchName
    }

    protected fun createEvent(
            eventName: String,
            tags: HashMap<String, String> = HashMap(),
            attrs: HashMap<String, String> = HashMap()
    ): ABTestEvent {
        // guest_id is added only when both guestId and userEmail are non-empty. attrs is changed
        // in place, so a map the caller passes in gains the key too.
        if (guestId.isNotEmpty() && userEmail.isNotEmpty()) {
            attrs.put("guest_id", guestId)
        }
        return ABTestEvent(eventName, tags, attrs)
    }

    fun track(event: ABTestEvent) {
        // Event tracking is currently disabled.
    }

    companion object {
        private const val BRANCH_ORIGINAL = "original"
    }
}
