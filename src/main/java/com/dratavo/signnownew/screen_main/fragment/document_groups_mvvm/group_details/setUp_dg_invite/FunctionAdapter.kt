/*
 * Adapts a plain function from an upstream Observable to an ObservableSource into an
 * ObservableTransformer, so it can be passed to compose(). apply simply calls the function.
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class FunctionAdapter<T, R>(private val function: (Observable<T>) -> ObservableSource<R>) : ObservableTransformer<T, R> {

    override fun apply(upstream: Observable<T>): ObservableSource<R> {
        return function(upstream)
    }
}
