/*
 * Inflates layout resources against a parent ViewGroup and lists its children. With the default
 * attachToRoot of false the parent supplies layout params but the view is not added; the extension
 * and object versions delegate to the top-level function.
 */
package com.dratavo.signnownew.utils.helpers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun inflateLayout(parent: ViewGroup, @LayoutRes layout: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(parent.context).inflate(layout, parent, attachToRoot)
}

/**
 * Without this JVM name the extension would compile to the same static signature as the top-level
 * inflateLayout.
 */
@JvmName("inflateLayoutInto")
fun ViewGroup.inflateLayout(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    inflateLayout(this, layout, attachToRoot)

object ViewInflateUtils {
    @JvmStatic
    fun inflateLayout(parent: ViewGroup, @LayoutRes layout: Int, attachToRoot: Boolean = false): View =
        com.dratavo.signnownew.utils.helpers.inflateLayout(parent, layout, attachToRoot)
}

fun inflateLayoutWith(parent: ViewGroup, inflater: LayoutInflater, @LayoutRes layout: Int, attachToRoot: Boolean = false): View {
    return inflater.inflate(layout, parent, attachToRoot)
}

fun getChildViews(parent: ViewGroup): List<View> {
    val list = mutableListOf<View>()

    repeat(parent.childCount) {
        val view = parent.getChildAt(it)
        list.add(view)
    }

    return list
}
