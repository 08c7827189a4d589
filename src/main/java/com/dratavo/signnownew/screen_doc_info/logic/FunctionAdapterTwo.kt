/*
 * Does the same for Single: a function from Single to SingleSource becomes a SingleTransformer
 * whose apply invokes it on the upstream.
 */
package com.dratavo.signnownew.screen_doc_info.logic

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

private class FunctionAdapterTwo<T : Any>(private val function: (Single<T>) -> SingleSource<T>) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> = function.invoke(upstream)
}
