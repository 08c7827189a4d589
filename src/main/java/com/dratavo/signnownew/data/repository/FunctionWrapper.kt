/*
 * Adapts a Kotlin lambda to RxJava's Function interface by delegating apply to it.
 */
package com.dratavo.signnownew.data.repository

import io.reactivex.functions.Function

internal class FunctionWrapper<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R = function(t)
}
