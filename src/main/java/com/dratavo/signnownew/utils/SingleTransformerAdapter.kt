/*
 * Adapts a function from Single to SingleSource into an RxJava SingleTransformer for compose;
 * visible only in this file.
 */
package com.dratavo.signnownew.utils

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

private class SingleTransformerAdapter(
    private val function: (Single<Any>) -> SingleSource<Any>
) : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return function(upstream)
    }

}
