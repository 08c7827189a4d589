/*
 * Wraps lists as Rx streams and checks integer lists for non-decreasing order.
 */
package com.dratavo.signnownew.utils.helpers

import io.reactivex.Observable

object ListUtils {

    @JvmStatic
    fun <T> toObservable(list: List<T>): Observable<T> {
        return Observable.fromIterable(list)
    }

    /**
     * Compares neighbours from the end back: [1, 3, 2] fails at once since 2 < 3, and empty or
     * single-item lists count as sorted.
     */
    private tailrec fun isSortedFrom(list: List<Int>, startIndex: Int): Boolean {
        return when {
            list.isEmpty() || startIndex == 1 -> true
            list[startIndex - 1] < list[startIndex - 2] -> false
            else -> isSortedFrom(list, startIndex - 1)
        }
    }

    @JvmStatic
    fun isSorted(list: List<Int>) = isSortedFrom(list, list.size)
}
