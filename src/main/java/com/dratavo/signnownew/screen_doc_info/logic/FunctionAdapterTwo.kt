package com.dratavo.signnownew.screen_doc_info.logic

import d.b.s
import d.b.u
import d.b.v

/**
 * Wraps a lambda so it can be passed where a v<T> is expected, handing each upstream s to the
 * lambda.
 */
private class FunctionAdapterTwo<T : Any>(private val function: (s) -> u<T>) : v<T> {
    override fun a(upstream: s): u<T> = function.invoke(upstream)
}
