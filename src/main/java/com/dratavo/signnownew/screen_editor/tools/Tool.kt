/*
 * Tool is the base for an editor item that keeps its own page position (x, y), page scales and an
 * optional attached view, and acts as movable and resizable. move shifts the model and the view by
 * the same delta, then relayouts the parent. setScales must run before x and y are used if they
 * came from the server, since it rescales them.
 */
package com.dratavo.signnownew.screen_editor.tools

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.dratavo.signnownew.gson.GsonExcluded
import com.dratavo.signnownew.network.response.tools.BaseToolMetadata
import com.dratavo.signnownew.screen_editor.ScreenEditorHelper
import com.dratavo.signnownew.screen_editor.callbacks.Movable
import com.dratavo.signnownew.screen_editor.callbacks.Resizable
import com.dratavo.signnownew.screen_editor.callbacks.ViewFactory
import com.dratavo.signnownew.screen_editor.interfaces.enum_.ResizeType
import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType
import org.koin.core.KoinComponent

abstract class Tool<T : BaseToolMetadata> : ViewFactory, Movable, Resizable, KoinComponent {

    /**
     * Added to x and y by getViewX and getViewY to give the view's position.
     */
    protected var viewOffsetLeft: Int = 0
    protected var viewOffsetTop: Int = 0

    /**
     * When true, setScales divides x and y by the given scales.
     */
    var createdWithServerXY = false

    // -1 marks a scale that has not been set yet
    var realScaleX: Float = -1f
    var realScaleY: Float = -1f

    @GsonExcluded
    protected var view: AbstractToolView<*>? = null

    fun clearView() {
        view = null
    }

    open fun getAnchor(): View? {
        return view?.getAnchor()
    }

    private val minSize = 20

    /**
     * The same fixed minimum of 20 applies to every resize type.
     */
    override fun getMinSize(type: ResizeType): Int {
        return minSize
    }

    override fun getMaxSize(type: ResizeType): Int {
        return maxSize
    }

    override fun getResizeType(): ResizeType = ResizeType.SCALE

    abstract val maxSize: Int

    /**
     * Subtracts the delta, so dx = 5 moves left by 5; the view and the model both get it so they
     * stay in step.
     */
    override fun move(dx: Float, dy: Float) {
        val viewCurrent = view
        viewCurrent?.apply {
            x -= dx
            y -= dy
        }
        x -= dx
        y -= dy

        // Asks the parent to lay out again so the view's new position takes effect.
        viewCurrent?.let { (it.parent)?.requestLayout() }
    }

    open fun normalize() {
        ScreenEditorHelper.normalize(view, this)
    }

    fun getViewX() = x + viewOffsetLeft
    fun getViewY() = y + viewOffsetTop

    /**
     * True only once both scales differ from the -1 marker.
     */
    fun scalesInit() = (realScaleX != -1f && realScaleY != -1f)
    /**
     * Example: with createdWithServerXY, x = 200 and realScaleX = 2 gives x = 100.
     */
    fun setScales(realScaleX: Float, realScaleY: Float) {
        if (createdWithServerXY) {
            x /= realScaleX
            y /= realScaleY
        }

        this.realScaleX = realScaleX
        this.realScaleY = realScaleY
    }

    abstract var x: Float
    abstract var y: Float

    abstract val id: String
    abstract var fieldId: String?
    abstract val clientTimestamp: Long
    abstract val created: Long
    abstract val type: ToolType
    abstract fun getMetadata(): T
    abstract var pageNumber: Int

    abstract var userId: String?
    abstract var email: String?

    @Suppress("unused")
    abstract class AbstractToolView<T : Tool<*>> @JvmOverloads constructor(context: Context)
        : RelativeLayout(context) {

        abstract fun getAnchor(): View

        protected var maxWidth = 0

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            (parent as? ViewGroup)?.let { maxWidth = it.width }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        abstract fun init(toolMetadata: T)

    }

}
