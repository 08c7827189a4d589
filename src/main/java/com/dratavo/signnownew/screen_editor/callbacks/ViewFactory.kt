/*
 * Contract for building an Android View from a supplied Context.
 */
package com.dratavo.signnownew.screen_editor.callbacks

import android.content.Context
import android.view.View

interface ViewFactory {
    fun view(context: Context): View
}
