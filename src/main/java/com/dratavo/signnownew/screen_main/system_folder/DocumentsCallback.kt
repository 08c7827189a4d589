/*
 * Declares one parameterless hook that implementers provide for change notifications.
 */
package com.dratavo.signnownew.screen_main.system_folder

interface DocumentsCallback {
    fun notifyChanged()
}
