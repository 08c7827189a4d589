/*
 * Adapts a plain function from Observable<Any> to ObservableSource<Any> into an
 * ObservableTransformer, so it can be passed to compose(); apply hands upstream straight to it.
 */
package com.dratavo.signnownew.screen_account.rate_us.mvvm

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Wraps a Kotlin function as an [ObservableTransformer].
 * */
internal class ObservableTransformerAdapter(
        private val transformer: (Observable<Any>) -> ObservableSource<Any>
) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return transformer.invoke(upstream)
    }
}
