/*
 * Shows a tool's bitmap in an ImageView sized from the tool's width and height, deriving height
 * from the bitmap's aspect ratio whenever this code picks a size. The inner view's init captures
 * the bitmap's own dimensions, gives a fresh tool a default size and lays the image out. resize
 * later reuses those captured dimensions, so init must run before resize.
 */
package com.dratavo.signnownew.screen_editor.tools

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.resources.ResourceIds
import com.dratavo.signnownew.network.response.tools.BaseToolMetadata
import com.dratavo.signnownew.screen_editor.interfaces.enum_.ResizeType
import com.signnow.android.appliance.R

/**
 * The base class for a tool that has image data in it.
 */
abstract class BaseImageTool<T : BaseToolMetadata> : Tool<T>() {

    abstract var width: Int
    abstract var height: Int

    /**
     * Treats newSize as the new width whatever the resize type. For example, a 200x100 bitmap
     * resized to 120 gets height 60. Returns false and changes nothing when there is no image tool
     * view.
     */
    override fun resize(newSize: Int, resizeType: ResizeType): Boolean {
        val view = view as? AbstractImageToolView<*> ?: return false
        val newHeight = view.calculateHeight(newSize)
        val lp = RelativeLayout.LayoutParams(newSize, newHeight)
        view.findViewById<ImageView>(ResourceIds.iv).layoutParams = lp
        view.requestLayout()
        normalize()
        width = newSize
        height = newHeight
        return true
    }

    override fun getCurrentSize(resizeType: ResizeType): Int {
        // Reads the laid-out width of the image, falling back to 1 when there is no view or no
        // image view.
        return view?.findViewById<ImageView>(ResourceIds.iv)?.width ?: 1
    }

    override val maxSize: Int
        get() = (view?.parent as? ViewGroup)?.width ?: 1080

    inner abstract class AbstractImageToolView<U : BaseImageTool<out T>>(context: Context) : Tool.AbstractToolView<U>(context) {

        protected var originalWidth = 0
        protected var originalHeight = 0

        override fun getAnchor(): View = findViewById<View>(ResourceIds.anchor)

        abstract fun getBitmapData(tool: U): Bitmap?

        override fun init(tool: U) {
            inflate(context, R.layout.tool_image, this)
            getBitmapData(tool)?.apply {
                originalWidth = width
                originalHeight = height
                findViewById<ImageView>(ResourceIds.iv).setImageBitmap(this)
                // Both values being zero marks a tool that has no size yet, so a size that was
                // already stored is kept.
                if (tool.height == 0 && tool.width == 0) {
                    tool.width = getWidthByDefault()
                    tool.height = calculateHeight(tool.width)
                }
                val lp = RelativeLayout.LayoutParams(tool.width, tool.height)
                findViewById<ImageView>(ResourceIds.iv).layoutParams = lp
                tool.viewOffsetLeft = findViewById<RelativeLayout>(ResourceIds.root).paddingLeft
                tool.viewOffsetTop = findViewById<RelativeLayout>(ResourceIds.root).paddingTop
            }
        }

        abstract fun getWidthByDefault(): Int

        fun calculateHeight(newWidth: Int): Int {
            // Multiplies before dividing so integer division loses little. Width 120 of a 200x100
            // bitmap gives 12000 / 200 = 60.
            return newWidth * originalHeight / originalWidth
        }
    }
}
