package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite

import d.b.l
import d.b.o
import d.b.p

/**
 * Wraps a Kotlin function as a p, so a lambda from l<T> to o<R> can be passed where a p is
 * expected.
 */
internal class FunctionAdapter<T, R>(private val function: (l<T>) -> o<R>) : p<T, R> {

    override fun a(upstream: l<T>): o<R> {
        return function(upstream)
    }
}
