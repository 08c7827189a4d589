package com.dratavo.signnownew.mvvm

import android.os.Bundle
import android.view.View
import com.dratavo.signnownew.mvp.BaseFragment

abstract class BaseMVVMFragmentV2<VM : BaseViewModel> : BaseFragment() {

    /**
     * View model whose error, loading and notification streams are observed once the view is created.
     */
    abstract val vm : VM

    /**
     * Return value is left to each subclass to define.
     */
    abstract fun onBackPressed(): Boolean

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing in onViewCreated ties the subscriptions to the view's lifecycle; re-creating
        // the view subscribes again.
        observe(vm.error, ::onError)
        observe(vm.loadingState, ::handleLoading)
        observe(vm.notifier, ::handleNotification)
    }
}
