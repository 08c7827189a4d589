package com.dratavo.signnownew.mvvm

import android.os.Bundle
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.mvvm.routeTo

abstract class BaseMVVMActivityV2<VM : BaseViewModel> : BaseActivityWithLoading() {

    abstract val vm: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class must be created first, since observing needs a lifecycle owner.
        super.onCreate(savedInstanceState)
        observe(vm.error, ::onError)
        observe(vm.loadingState, ::handleLoading)
        observe(vm.notifier, ::handleNotification)
        // Only the activity observes globalRouter; the fragment base class does not. A route is
        // cleared once taken, so an activity made anew with the same view model doesn't take it again.
        observe(vm.globalRouter) { route -> route?.let { vm.globalRouter.value = null; routeTo(it) } }
    }

}
