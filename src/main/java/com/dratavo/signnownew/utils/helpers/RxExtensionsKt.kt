/*
 * Rx subscription helpers that supply default callbacks (ignore items, log errors, do nothing on
 * completion) and dispose the subscription themselves once the stream ends, plus scheduler
 * helpers, build-config checks and small list and number extensions. Lambdas are adapted to
 * RxJava's Consumer and Action interfaces by the private wrapper classes.
 */
package com.dratavo.signnownew.utils.helpers

import com.signnow.android.appliance.BuildConfig
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

typealias ConsumerHandler<T> = (T) -> Unit

typealias ActionHandler = () -> Unit

private val NoOpAction: ActionHandler = {}

private val IgnoreNextConsumer: ConsumerHandler<Any?> = {}

private val LogErrorConsumer: ConsumerHandler<Throwable> = { logError(it) }

fun isAppliance(): Boolean = BuildConfig.FLAVOR == "signnow_appliance"

fun isDebug(): Boolean = BuildConfig.BUILD_TYPE == "debug"

fun isRelease(): Boolean = BuildConfig.BUILD_TYPE == "release"

fun <T> Observable<T>.subscribeAndDispose(
    onNext: ConsumerHandler<T> = IgnoreNextConsumer,
    onError: ConsumerHandler<Throwable> = LogErrorConsumer,
    onComplete: ActionHandler = NoOpAction
): Disposable {
    var disposable: Disposable? = null
    // doFinally runs on completion, error or disposal and disposes the captured subscription; if
    // the source finishes synchronously during subscribe, the variable is still null and the safe
    // call skips it.
    disposable = this
        .doFinally(Action { disposable?.dispose() })
        .subscribe(
            onNext.asConsumer(),
            onError.asConsumer(),
            onComplete.asAction()
        )
    return disposable as Disposable
}

fun <T> Single<T>.subscribeAndDispose(
    onNext: ConsumerHandler<T> = IgnoreNextConsumer,
    onError: ConsumerHandler<Throwable> = LogErrorConsumer
): Disposable {
    var disposable: Disposable? = null
    disposable = this
        .doFinally(Action { disposable?.dispose() })
        .subscribe(
            onNext.asConsumer(),
            onError.asConsumer()
        )
    return disposable as Disposable
}

fun <T> MutableList<T>.setAll(newList: List<T>) {
    // Replaces contents in place, so holders of this list see the new items.
    clear()
    addAll(newList)
}

/**
 * Works for negatives too: -4 gives true, -3 gives false because -3 % 2 is -1.
 */
val Int.even: Boolean
    get() = this % 2 == 0

private fun logError(throwable: Throwable) {
    // Falls back to toString when the throwable has no localized message.
    val message = throwable.localizedMessage ?: throwable.toString()
    common.logging.base.analytics.logger.log("Error", message)
}

/**
 * Returns a function that subscribes upstream on the io scheduler and delivers results on the
 * Android main thread.
 */
fun <T> applySchedulersObservable() = { observable: Observable<T> ->
    observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}

fun <T> applySchedulersFlowable() = { flowable: Flowable<T> ->
    flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}

fun <T> applySchedulersSingle() = { single: Single<T> ->
    single.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}

private fun <T> ConsumerHandler<T>.asConsumer() = ConsumerWrapper(this)

private inline fun ActionHandler.asAction() = ActionWrapper(this)

private class ActionWrapper(private val action: ActionHandler) : Action {

    override fun run() = action()
}

/**
 * Wrapper for adapting lambda to [Consumer]
 */
private class ConsumerWrapper<T>(private val listener: ConsumerHandler<T>) : Consumer<T> {

    override fun accept(t: T) {
        listener(t)
    }
}
