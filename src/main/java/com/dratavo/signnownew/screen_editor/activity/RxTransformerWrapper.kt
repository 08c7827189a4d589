package com.dratavo.signnownew.screen_editor.activity

// Adapts a Kotlin function to the Rx transformer interface.
class RxTransformerWrapper(private val function: (io.reactivex.Observable<Any>) -> io.reactivex.ObservableSource<Any>) : io.reactivex.ObservableTransformer<Any, Any> {
    /**
     * Hands the upstream straight to the wrapped function.
     */
    override fun apply(upstream: io.reactivex.Observable<Any>): io.reactivex.ObservableSource<Any> {
        return function(upstream)
    }
}
