package com.dratavo.signnownew.screen_editor.activity

// Adapts a Kotlin function to the Rx transformer interface.
class RxTransformerWrapper(private val function: (d.b.l<Any>) -> d.b.o<Any>) : d.b.p<Any, Any> {
    /**
     * Hands the upstream straight to the wrapped function.
     */
    override fun a(upstream: d.b.l<Any>): d.b.o<Any> {
        return function(upstream)
    }
}
