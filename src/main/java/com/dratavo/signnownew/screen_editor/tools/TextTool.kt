package com.dratavo.signnownew.screen_editor.tools

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.dratavo.signnownew.screen_editor.interfaces.enum_.ResizeType
import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType
import com.dratavo.signnownew.utils.GravityMapper
import com.signnow.android.appliance.R

/**
 * A text placed on a page; fontSize is the size in PDF points, data the text itself.
 * pdfWidth and pdfHeight are the page size the text was placed on.
 */
class TextTool(
    override val id: String,
    override var pageNumber: Int,
    override var x: Float,
    override var y: Float,
    override val created: Long,
    override val clientTimestamp: Long,
    override var userId: String?,
    var font: String?,
    var fontSize: Int,
    var data: String,
    val pdfWidth: Int,
    val pdfHeight: Int,
    override var fieldId: String? = null,
    override var email: String? = null,
    var isLockToSignDate: Boolean = false,
    var alignment: String? = null,
    var isPrefilled: Boolean = false,
    var isFromDropDown: Boolean = false
) : Tool<TextMetadata>() {

    /**
     * The paint and line height the text is drawn with, and the view's paddings (left, right,
     * top, bottom), for fitting text into a box.
     */
    class TextViewData(val textPaint: Paint?, val lineHeight: Int, val paddings: List<Int>)

    private var displayedText: String = data

    val textViewData: TextViewData?
        get() = (view as? TextToolView)?.textView?.let {
            TextViewData(it.paint, it.lineHeight, listOf(it.paddingLeft, it.paddingRight, it.paddingTop, it.paddingBottom))
        }

    override val type: ToolType
        get() = ToolType.TEXT

    override val title: Int
        get() = R.string.editor_text_tool_title

    override val maxSize: Int
        get() = MAX_FONT_SIZE

    override fun getMinSize(type: ResizeType): Int = MIN_FONT_SIZE

    override fun getCurrentSize(resizeType: ResizeType): Int = fontSize

    override fun resize(size: Int, resizeType: ResizeType): Boolean {
        fontSize = size
        (view as? TextToolView)?.apply {
            applyFontSize(this@TextTool)
            requestLayout()
        }
        return true
    }

    /** Shows text fitted to the field box; the saved data stays unchanged. */
    fun updateFormattedText(formattedText: String) {
        displayedText = formattedText
        (view as? TextToolView)?.textView?.text = formattedText
    }

    fun setTextAndDisplayIt(text: String) {
        data = text
        updateFormattedText(text)
    }

    override fun getMetadata() = TextMetadata(
        x = toServer(x, realScaleX),
        y = toServer(y, realScaleY),
        pageNumber = pageNumber,
        size = fontSize,
        font = font,
        data = data,
        lineHeight = textViewData?.lineHeight?.let { if (scalesInit()) Math.round(it * realScaleY) else it },
        fieldId = fieldId,
        align = alignment
    )

    override fun view(context: Context): View =
        (view as? TextToolView) ?: TextToolView(context).also {
            it.init(this)
            view = it
        }

    inner class TextToolView(context: Context) : AbstractToolView<TextTool>(context) {
        val textView = TextView(context)

        override fun getAnchor(): View = textView

        override fun init(toolMetadata: TextTool) {
            addView(textView)
            textView.text = displayedText
            alignment?.let { textView.gravity = GravityMapper().toGravity(it) }
            applyFontSize(toolMetadata)
        }

        /** fontSize is in PDF points; on screen it is divided by the scale like positions. */
        fun applyFontSize(tool: TextTool) {
            val size = if (tool.scalesInit()) tool.fontSize / tool.realScaleY else tool.fontSize.toFloat()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    companion object {
        private const val MIN_FONT_SIZE = 6
        private const val MAX_FONT_SIZE = 72
    }
}
