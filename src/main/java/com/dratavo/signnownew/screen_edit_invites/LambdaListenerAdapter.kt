package com.dratavo.signnownew.screen_edit_invites

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

// Exposes a Kotlin function as a p transformer by delegating to it.
class LambdaListenerAdapter<T, R>(private val function: (Observable<T>) -> ObservableSource<R>) : ObservableTransformer<T, R> {
    /**
     * The upstream is passed through unchanged, so each call builds a fresh chain from it.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<R> = function(upstream)
}
