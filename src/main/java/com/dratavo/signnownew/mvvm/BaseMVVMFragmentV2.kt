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

        // Observing with the view's lifecycle owner ends the subscriptions with the view;
        // re-creating the view subscribes again.
        observe(viewLifecycleOwner, vm.error, ::onError)
        observe(viewLifecycleOwner, vm.loadingState, ::handleLoading)
        observe(viewLifecycleOwner, vm.notifier, ::handleNotification)
    }
}
