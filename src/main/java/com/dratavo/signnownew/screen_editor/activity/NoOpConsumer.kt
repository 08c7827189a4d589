/*
 * A Kotlin function from Unit to Unit whose invoke does nothing.
 */
package com.dratavo.signnownew.screen_editor.activity

private object NoOpConsumer : ((Unit) -> Unit) {
    override fun invoke(p: Unit) {
    }

}
