package com.dratavo.signnownew.screen_edit_invites

import d.b.l
import d.b.o
import d.b.p

// Exposes a Kotlin function as a p transformer by delegating to it.
class LambdaListenerAdapter<T, R>(private val function: (l<T>) -> o<R>) : p<T, R> {
    /**
     * The upstream is passed through unchanged, so each call builds a fresh chain from it.
     */
    override fun a(upstream: l<T>): o<R> = function(upstream)
}
