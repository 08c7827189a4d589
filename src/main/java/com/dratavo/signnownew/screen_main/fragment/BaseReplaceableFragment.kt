package com.dratavo.signnownew.screen_main.fragment

import c.l.b.a.b.a_2
import com.dratavo.signnownew.mvp.BaseFragment
import com.signnow.android.appliance.R

/*
    Base fragment for contextual main-screen fragments.
    Provides common methods.
 */
abstract class BaseReplaceableFragment : BaseFragment() {

    /**
     * Reports whether the fragment currently has content to show.
     */
    abstract fun hasContent(): Boolean

    open fun onAppeared() {
        a_2.a(FragmentLogging.TAG, "onAppeared $tag")
    }

    open fun onDisappeared() {
        a_2.a(FragmentLogging.TAG, "onDisappeared $tag")
    }

    /**
     * The action runs only when a network is available; otherwise it is dropped and a no-internet
     * error is shown.
     */
    protected fun runIfConnected(action: () -> Unit) {
        if (isNetworkAvailable()) {
            action.invoke()
        } else {
            showError(R.string.no_internet)
        }
    }
}
