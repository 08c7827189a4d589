/*
 * Base for view models that run RxJava streams and report to the screen through LiveData: errors,
 * a loading flag with message, notifier messages and routes. Each subscribe helper can compose the
 * stream with the shared scheduler transformer. It can also wrap the stream so loading is shown on
 * subscribe and dismissed in doFinally. It then subscribes with an error consumer that logs the
 * error and forwards it. Every resulting Disposable goes into one CompositeDisposable, which
 * onCleared disposes. The wrapper functions near the end only rename parameters and defaults
 * before calling bySubscribeCompose or bySubscribeComposeLoading.
 */
package com.dratavo.signnownew.mvvm

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.app.SignNowApp
import com.dratavo.signnownew.mvvm.routing.GlobalRoute
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.applySchedulersSingle
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.koin.core.KoinComponent

abstract class BaseViewModel : AndroidViewModel(SignNowApp.app), KoinComponent {

    private val TAG = this::class.java.simpleName
    /**
     * Holds every Disposable made by the subscribe helpers and addSubscription; a var because it
     * is replaced, not reused, after disposal.
     */
    private var subscriptionList = CompositeDisposable()

    /**
     * Outputs the screen observes; every write to them in this class uses setValue, so those
     * writes must happen on the main thread.
     */
    val error = MutableLiveData<Throwable>()
    val loadingState = MutableLiveData<LoadingData>()
    val notifier = MutableLiveData<NotifierData>()
    val globalRouter = MutableLiveData<GlobalRoute>()

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
     * swapped in to keep later subscriptions alive and tracked.
     */
    private fun clearAllSubscriptions() {
        if (!subscriptionList.isDisposed) {
            subscriptionList.dispose()
            subscriptionList = CompositeDisposable()
        }
    }

    /**
     * Two overloads, one for literal text (null for none) and one for a string resource;
     * LoadingData keeps them in separate fields.
     */
    protected fun showLoading(message: String? = null) {
        loadingState.value = LoadingData(true, message = message)
    }

    protected fun showLoading(@StringRes message: Int) {
        loadingState.value = LoadingData(true, messageRes = message)
    }

    protected fun dismissLoading() {
        loadingState.value = LoadingData(false)
    }

    /**
     * Disposes subscriptions before the base cleanup so stream callbacks stop writing to LiveData
     * once the view model is cleared.
     */
    override fun onCleared() {
        clearAllSubscriptions()
        super.onCleared()
    }

    /**
     * Calls func at once and tracks the returned Disposable until onCleared.
     */
    fun addSubscription(func: () -> Disposable) {
        subscriptionList.add(func())
    }

    /**
     * Open so a view model can filter or map errors; the Observable error path and the
     * WithHandlers helpers call it, while the Single path without onError writes error directly.
     */
    open fun processError(e: Throwable) {
        error.value = e
    }

    /** processError under the names some view models call it by. */
    fun handleError(e: Throwable) = processError(e)

    fun handleThrowable(e: Throwable) = processError(e)

    /**
     * Example with defaults: on subscribe, loadingState becomes (true, R.string.please_wait); on
     * completion, error or disposal, doFinally sets (false). A non-null loadingMsg wins over
     * loadingRes.
     */
    fun <T> Observable<T>.bySubscribeComposeLoading(
            onNext: (T) -> Unit = { },
            onError: ((Throwable) -> Unit)? = null,
            onComplete: (() -> Unit) = { },
            applyCompose: Boolean = true,
            applyLoading: Boolean = true,
            @StringRes loadingRes: Int = R.string.please_wait,
            loadingMsg: String? = null
    ): Disposable {

        val composedObs = if (applyCompose) {
            compose(applySchedulersObservable())
        } else {
            this
        }

        val loadedObs = if (applyLoading) {

            composedObs.doOnSubscribe {
                if (loadingMsg != null) {
                    showLoading(loadingMsg)
                } else {
                    showLoading(loadingRes)
                }
            }.doFinally {
                dismissLoading()
            }

        } else {
            composedObs
        }

        return loadedObs.bySubscribe(onNext, onError, onComplete)
    }

    /**
     * Shared last step: subscribes, logs each error under TAG, and routes it to onError if given
     * or else to processError, then records the Disposable.
     */
    private fun <T> Observable<T>.bySubscribe(
            onNext: ((T) -> Unit)?,
            onError: ((Throwable) -> Unit)?,
            onComplete: (() -> Unit)?
    ): Disposable {

        val d = subscribe(onNext?.let { Consumer(it) },
                Consumer {
                    // it.message.toString() turns a null message into the text "null" instead of
                    // failing.
                    AnalyticsLogger.logError(TAG, it.message.toString())

                    if (onError == null) {
                        processError(it)
                    } else {
                        onError(it)
                    }
                },
                onComplete?.let { Action(it) }
        )

        // Tracked so onCleared disposes it; the returned handle lets a caller cancel earlier.
        subscriptionList.add(d)

        return d
    }

    /**
     * Behaves like the loading variant with applyLoading false: schedulers only, loadingState
     * untouched.
     */
    fun <T> Observable<T>.bySubscribeCompose(
            onNext: (T) -> Unit = { },
            onError: ((Throwable) -> Unit)? = null,
            onComplete: (() -> Unit) = { }
    ): Disposable {

        val obs = compose(applySchedulersObservable())

        return obs.bySubscribe(onNext, onError, onComplete)
    }

    /**
     * Single counterpart; it takes only a resource for the loading text, no literal string.
     */
    fun <T> Single<T>.bySubscribeComposeLoading(
            onNext: (T) -> Unit = { },
            onError: ((Throwable) -> Unit)? = null,
            applyCompose: Boolean = true,
            applyLoading: Boolean = true,
            @StringRes loadingRes: Int = R.string.please_wait
    ): Disposable {

        val composedObs = if (applyCompose) {
            compose(applySchedulersSingle())
        } else {
            this
        }

        val loadedObs = if (applyLoading) {

            composedObs.doOnSubscribe {
                showLoading(loadingRes)
            }.doFinally {
                dismissLoading()
            }

        } else {
            composedObs
        }

        return loadedObs.bySubscribe(onNext, onError)
    }

    private fun <T> Single<T>.bySubscribe(onNext: ((T) -> Unit)?,
                                          onError: ((Throwable) -> Unit)?
    ): Disposable {

        val d = subscribe(onNext?.let { Consumer(onNext) },
                Consumer {
                    AnalyticsLogger.logError(TAG, it.message.toString())

                    if (onError == null) {
                        // Unlike the Observable path, this bypasses processError, so an override
                        // does not see these errors unless onError is given.
                        error.value = it
                    } else {
                        onError(it)
                    }
                }
        )

        subscriptionList.add(d)

        return d
    }

    fun <T> Single<T>.bySubscribeCompose(
            onNext: (T) -> Unit = { },
            onError: ((Throwable) -> Unit)? = null
    ): Disposable {

        val obs = compose(applySchedulersSingle())

        return obs.bySubscribe(onNext, onError)
    }

    /*
     * The subscribe helpers under the names and parameter names the view models call them by;
     * all go through bySubscribeCompose / bySubscribeComposeLoading above.
     */

    fun <T> subscribeComposeWithLoading(
            observable: Observable<T>,
            onNext: (T) -> Unit = { },
            @StringRes loadingMessageRes: Int = R.string.please_wait
    ): Disposable = observable.bySubscribeComposeLoading(onNext, loadingRes = loadingMessageRes)

    /**
     * Member extensions are callable only inside a subclass; this one always shows the default
     * please_wait text.
     */
    fun <T> Observable<T>.subscribeComposeWithLoading(
            doOnNext: (T) -> Unit = { },
            doOnError: ((Throwable) -> Unit)? = null
    ): Disposable = bySubscribeComposeLoading(doOnNext, doOnError)

    /**
     * Here error is the parameter, which shadows the error LiveData inside this function.
     */
    fun <T> Observable<T>.subscribeComposeWithLoading(
            success: (T) -> Unit,
            error: ((Throwable) -> Unit)?,
            @StringRes customLoadingText: Int
    ): Disposable = bySubscribeComposeLoading(success, error, loadingRes = customLoadingText)

    fun <T> Observable<T>.subscribeComposeWithLoading(action: (T) -> Unit): Disposable =
            bySubscribeComposeLoading(action)

    /**
     * doAfterObserve becomes onComplete, so it runs only when the stream completes, not after an
     * error.
     */
    fun <T> subscribeCompose(
            observable: Observable<T>,
            onNext: (T) -> Unit = { },
            doAfterObserve: () -> Unit = { }
    ): Disposable = observable.bySubscribeCompose(onNext, onComplete = doAfterObserve)

    fun <T> Observable<T>.subscribeCompose(
            doOnNext: (T) -> Unit = { },
            doOnError: ((Throwable) -> Unit)? = null
    ): Disposable = bySubscribeCompose(doOnNext, doOnError)

    /** The ...WithHandlers helpers hand errors to processError, which a view model may filter. */
    fun <T> subscribeObservableWithHandlers(observable: Observable<T>, onNext: (T) -> Unit = { }): Disposable =
            observable.bySubscribeComposeLoading(onNext, ::processError)

    fun <T> subscribeSingleComposeWithLoading(
            single: Single<T>,
            onNext: (T) -> Unit = { },
            @StringRes loadingMessageRes: Int = R.string.please_wait
    ): Disposable = single.bySubscribeComposeLoading(onNext, loadingRes = loadingMessageRes)

    fun <T> Single<T>.subscribeSingleComposeWithLoading(onNext: (T) -> Unit): Disposable =
            bySubscribeComposeLoading(onNext)

    /**
     * Schedulers only, no loading state.
     */
    fun <T> Single<T>.subscribeSingleCompose(onNext: (T) -> Unit): Disposable = bySubscribeCompose(onNext)

    /**
     * Despite the name, this schedules the Single and shows loading exactly like
     * subscribeSingleComposeWithLoading.
     */
    fun <T> subscribeSingle(
            single: Single<T>,
            onNext: (T) -> Unit = { },
            @StringRes progressMessageRes: Int = R.string.please_wait
    ): Disposable = single.bySubscribeComposeLoading(onNext, loadingRes = progressMessageRes)

    /**
     * Passing ::processError explicitly matters for Single, whose default error path skips
     * processError.
     */
    fun <T> subscribeSingleWithHandlers(single: Single<T>, onNext: (T) -> Unit = { }): Disposable =
            single.bySubscribeComposeLoading(onNext, ::processError)

    /** loadingState and notifier under other names some view models use. */
    val loadingLiveData: MutableLiveData<LoadingData>
        get() = loadingState

    /**
     * Returns the same LiveData object, so writes through either name reach the same observers.
     */
    val notifyMessageLiveData: MutableLiveData<NotifierData>
        get() = notifier

    /** globalRouter under the name some view models use. */
    val router: MutableLiveData<GlobalRoute>
        get() = globalRouter

    /** Hands the route to the screen observing this router. */
    fun MutableLiveData<GlobalRoute>.navigateTo(route: GlobalRoute) {
        // Uses setValue, so navigation must be requested from the main thread; works on any
        // MutableLiveData of routes, not only globalRouter.
        value = route
    }
}
