/*
 * Turns any array into Unit and ignores every element it holds.
 */
package com.dratavo.signnownew.data.repository

internal object VoidArrayMapperAlt: io.reactivex.functions.Function<Array<Any?>, Unit> {
    override fun apply(o: Array<Any?>) {
        return
    }
}
