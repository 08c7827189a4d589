/*
 * Shows the given popup again whenever this callback is invoked.
 */
package com.dratavo.signnownew.screen_editor

internal class HideCallback(private val popup: ActionPopup) : () -> Unit {

    override fun invoke() {
        popup.show()
    }

}
