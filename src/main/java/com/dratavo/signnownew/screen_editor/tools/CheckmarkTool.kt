/*
 * Defines the checkmark tool, a square tick image placed on a page. It reports its position and
 * size through toServer using the tool's scale factors. Its view draws the tick drawable once into
 * a 48-pixel bitmap that all checkmark views share. Because that bitmap is square, the height
 * derived from it always equals the width.
 */
package com.dratavo.signnownew.screen_editor.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType
import com.signnow.android.appliance.R

/**
 * Shared by every checkmark view once it is first drawn, and not tied to any single Context.
 */
private var cachedBitmap: Bitmap? = null

/**
 * A check mark placed on a page, drawn from the tick icon.
 */
class CheckmarkTool(
    override val id: String,
    override var pageNumber: Int,
    override var x: Float,
    override var y: Float,
    override val created: Long,
    override val clientTimestamp: Long,
    override var userId: String?,
    override var width: Int,
    override var height: Int,
    override var fieldId: String? = null,
    override var email: String? = null
) : BaseImageTool<CheckMetadata>() {

    override val type: ToolType
        get() = ToolType.CHECKMARK

    override val title: Int
        get() = R.string.editor_checkmark_tool_title

    /**
     * Position comes from getViewX and getViewY rather than x and y. Each axis is scaled by its
     * own factor.
     */
    override fun getMetadata() = CheckMetadata(
        x = toServer(getViewX(), realScaleX),
        y = toServer(getViewY(), realScaleY),
        width = toServer(width.toFloat(), realScaleX),
        height = toServer(height.toFloat(), realScaleY),
        pageNumber = pageNumber,
        fieldId = fieldId
    )

    override fun view(context: Context): View =
        view ?: CheckmarkToolView(context).also {
            it.init(this)
            view = it
        }

    inner class CheckmarkToolView(context: Context) : AbstractImageToolView<CheckmarkTool>(context) {

        override fun getBitmapData(tool: CheckmarkTool): Bitmap? =
            cachedBitmap ?: ContextCompat.getDrawable(context, R.drawable.ic_tick_dark)?.let { drawable ->
                val size = DEFAULT_SIZE
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also { bitmap ->
                    drawable.setBounds(0, 0, size, size)
                    drawable.draw(Canvas(bitmap))
                }
            }?.also { cachedBitmap = it }

        /**
         * Matches the side of the bitmap, so a new checkmark shows the tick at 48 by 48.
         */
        override fun getWidthByDefault(): Int = DEFAULT_SIZE
    }

    companion object {
        private const val DEFAULT_SIZE = 48
    }
}
