@file:JvmName("Show2")

package com.dratavo.signnownew.utils.helpers

import android.view.View

fun show2(view: View) {
    view.visibility = View.VISIBLE
}

fun visible(view: View) {
    view.visibility = View.VISIBLE
}

// The view helpers of ViewUtilsKt called with the view as the argument.

fun show(view: View) = view.show()

fun hide(view: View) = view.hide()

fun invisible(view: View) = view.invisible()

fun changeVisibility(view: View, isDisplayed: Boolean) = view.changeVisibility(isDisplayed)
