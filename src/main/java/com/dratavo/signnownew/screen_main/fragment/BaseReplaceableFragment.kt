/*
 * Base for swappable main-screen fragments. Subclasses report whether they have content, get
 * logged appear and disappear hooks, and can gate work on network availability.
 */
package com.dratavo.signnownew.screen_main.fragment

import common.logging.base.analytics.logger.log
import com.dratavo.signnownew.mvp.BaseFragment
import com.signnow.android.appliance.R

/*
    Base fragment for contextual main-screen fragments.
    Provides common methods.
 */
abstract class BaseReplaceableFragment : BaseFragment() {

    abstract fun hasContent(): Boolean

    open fun onAppeared() {
        log(FragmentLogging.TAG, "onAppeared $tag")
    }

    open fun onDisappeared() {
        log(FragmentLogging.TAG, "onDisappeared $tag")
    }

    /**
     * The action runs at once only if the network check passes; otherwise it is dropped and the
     * no-internet error is shown.
     */
    protected fun runIfConnected(action: () -> Unit) {
        if (isNetworkAvailable()) {
            action.invoke()
        } else {
            showError(R.string.no_internet)
        }
    }
}
