/*
 * Maps any array of values to Unit and discards the array entirely.
 */
package com.dratavo.signnownew.data.repository

@Suppress("UNUSED_PARAMETER")
internal object VoidArrayMapper : io.reactivex.functions.Function<Array<Any?>, Unit> {
    override fun apply(o: Array<Any?>) {
        return
    }
}
