/*
 * Obtains a view model for a BaseMVVMActivity and wires its three streams to the activity's
 * observers before returning it.
 */
package com.dratavo.signnownew.mvvm

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import kotlin.reflect.KClass

/**
 * Creates the view model and subscribes the given observers to its error, loading and notification streams.
 */
fun <T : BaseViewModel> BaseMVVMActivity.createViewModel(
    viewModelClass: KClass<T>,
    factory: ViewModelProvider.Factory? = null,
    errorObserver: Observer<Throwable> = this.errorObserver,
    loadingObserver: Observer<LoadingData> = this.loadingObserver,
    notifyObserver: Observer<NotifierData> = this.notifyObserver,
    init: (T.() -> Unit)? = null
): T {
    // The view model is scoped to the activity; a null factory means the default factory.
    val viewModel = ViewModelProviders.of(this, factory)[viewModelClass.java]
    viewModel.apply {
        // Observing with the activity as lifecycle owner removes these subscriptions when it is
        // destroyed.
        error.observe(this@createViewModel, errorObserver)
        loadingState.observe(this@createViewModel, loadingObserver)
        notifier.observe(this@createViewModel, notifyObserver)
        init?.invoke(this)
    }
    return viewModel
}
