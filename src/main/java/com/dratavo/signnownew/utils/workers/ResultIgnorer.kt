/*
 * Zip combiner that discards all combined results and emits Unit.
 */
package com.dratavo.signnownew.utils.workers

import io.reactivex.functions.Function

object ResultIgnorer : Function<Array<Any>, Unit> {

    override fun apply(t: Array<Any>) = Unit
}
