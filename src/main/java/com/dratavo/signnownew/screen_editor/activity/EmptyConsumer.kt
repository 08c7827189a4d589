/*
 * An RxJava Consumer of Unit that ignores every value it receives.
 */
package com.dratavo.signnownew.screen_editor.activity

private object EmptyConsumer : io.reactivex.functions.Consumer<Unit> {
    override fun accept(it: Unit) {
    }

}
