package com.dratavo.signnownew.utils.attachment

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function to RxJava's [Function] interface.
 */
internal class KotlinFunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    /**
     * Passes the argument straight through; nulls are neither checked nor converted.
     */
    override fun apply(arg: Any): Any? = function(arg)
}
