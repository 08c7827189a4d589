package com.dratavo.signnownew.screen_editor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.tools.Tool

/**
 * Layer above a rendered PDF page that holds the views of the page's fields and tools. Field
 * coordinates are PDF units and are divided by the page scales; tool coordinates are already view
 * pixels.
 */
class OverlayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val shownTools = mutableListOf<Tool<*>>()
    private val shownFields = mutableListOf<Field>()
    private val fieldViews = mutableMapOf<Field, View>()

    /** The tools shown, in the order they were added. */
    val tools: List<Tool<*>>
        get() = shownTools

    fun addTool(tool: Tool<*>, requestFocus: Boolean) {
        val view = tool.view(context)
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        view.x = tool.getViewX()
        view.y = tool.getViewY()
        shownTools.add(tool)
        if (requestFocus) view.requestFocus()
    }

    fun removeTool(tool: Tool<*>) {
        removeView(tool.view(context))
        shownTools.remove(tool)
    }

    fun addField(field: Field, realScaleX: Float, realScaleY: Float) {
        val view = field.view(context)
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        addView(view)
        view.x = field.x / realScaleX
        view.y = field.y / realScaleY
        shownFields.add(field)
        fieldViews[field] = view
    }

    fun removeField(field: Field) {
        fieldViews.remove(field)?.let { removeView(it) }
        shownFields.remove(field)
    }

    /** Removes the fields whose field id or id is [id]. */
    fun removeFieldById(id: String) {
        shownFields.filter { it.fieldId == id || it.id == id }.forEach { removeField(it) }
    }

    fun containsField(id: String): Boolean = shownFields.any { it.fieldId == id || it.id == id }

    fun clear() {
        removeAllViews()
        shownTools.clear()
        shownFields.clear()
        fieldViews.clear()
    }
}
