package com.dratavo.signnownew.screen_doc_info.logic

import d.b.l
import d.b.o
import d.b.p

/**
 * Wraps a lambda so it can be passed where a p<T> is expected, handing each upstream l to the
 * lambda.
 */
private class FunctionAdapterOne<T : Any>(private val function: (l) -> o<T>) : p<T> {
    override fun a(upstream: l): o<T> = function.invoke(upstream)
}
