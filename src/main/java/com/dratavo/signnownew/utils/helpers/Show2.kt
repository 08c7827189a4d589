@file:JvmName("Show2")

package com.dratavo.signnownew.utils.helpers

import android.view.View

fun show2(view: View) {
    view.visibility = View.VISIBLE
}

fun visible(view: View) {
    view.visibility = View.VISIBLE
}
