/*
 * A shared action that does nothing when it is invoked.
 */
package com.dratavo.signnownew.screen_editor

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // No op
    }
}
