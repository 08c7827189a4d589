/*
 * Helpers that configure a RecyclerView: attach a layout manager and adapter, optionally add an
 * inset list divider, size items to a fraction of screen width, strip decorations and set margins.
 * The extension functions at the end forward to these with default arguments.
 */
package com.dratavo.signnownew.utils.helpers

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.signnow.android.appliance.R

object RecyclerViewUtils {

    /**
     * * Use for setup any [recyclerView]
     *
     * @param recyclerView Recycle view to by setup
     * @param adapter [RecyclerView.Adapter] of [recyclerView]
     * @param layoutManager The [LinearLayoutManager] for [recyclerView]. Default is [LinearLayoutManager]
     * @param hasDivider If true then should be used divider
     */
    @JvmStatic
    fun setupRecyclerView(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        layoutManager: LinearLayoutManager = LinearLayoutManager(recyclerView.context),
        hasDivider: Boolean = false
    ) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        if (hasDivider) {
            recyclerView.addItemDecoration(createDivider(recyclerView.context))
        }
    }

    private fun createDivider(context: Context): DividerItemDecoration {
        // The styled attributes array must be recycled once the drawable is read, which happens
        // before the decoration is built.
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        val divider = a.getDrawable(0)
        val inset = context.resources.getDimensionPixelSize(R.dimen.size_16)
        // Indents the theme divider on left and right by the size_16 dimension, leaving top and
        // bottom unchanged.
        val inset2 = InsetDrawable(divider, inset, 0, inset, 0)
        a.recycle()
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(inset2)
        return itemDecoration
    }

    @JvmStatic
    fun getItemWidth(recyclerView: RecyclerView, itemCount: Int): Int = KeyboardUtils.getScreenWidth(recyclerView.context) / itemCount

    @JvmStatic
    fun removeItemDecorations(recyclerView: RecyclerView) {
        // Always removes index 0 because each removal shifts the remaining decorations down.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
    }

    @JvmStatic
    fun <T : ViewGroup.MarginLayoutParams> setMargins(recyclerView: RecyclerView, l: Int, t: Int, r: Int, b: Int) {
        // Any exception from the cast or the call is swallowed, leaving the margins as they were.
        try {
            (recyclerView.layoutParams as? T)?.setMargins(l, t, r, b)
        } catch (ignore: Exception) {
            // ignored
        }
    }
}

// The RecyclerViewUtils helpers called on the view itself.

fun RecyclerView.setupRecyclerView(adapter: RecyclerView.Adapter<*>) = RecyclerViewUtils.setupRecyclerView(this, adapter)

fun RecyclerView.setMargins(l: Int, t: Int, r: Int, b: Int) =
    RecyclerViewUtils.setMargins<ViewGroup.MarginLayoutParams>(this, l, t, r, b)
