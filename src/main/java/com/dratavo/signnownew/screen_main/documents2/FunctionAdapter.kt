package com.dratavo.signnownew.screen_main.documents2

import d.b.l
import d.b.o
import d.b.p

/**
 * Lets a plain lambda stand in wherever a p is expected; a simply hands the upstream to block.
 */
internal class FunctionAdapter<T, R>(private val block: (l<T>) -> o<R>) : p<T, R> {
    override fun a(upstream: l<T>): o<R> = block(upstream)
}
