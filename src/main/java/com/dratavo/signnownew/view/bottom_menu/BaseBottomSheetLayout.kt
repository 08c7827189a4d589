package com.dratavo.signnownew.view.bottom_menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.signnow.android.appliance.R
import kotlin.math.ceil

/**
 * Bottom sheet holding a list of menu items (R.id.list). It must be a direct child of a
 * CoordinatorLayout with a BottomSheetBehavior. The collapsed (peek) height fits
 * [getRowCount] rows of [itemHeight] plus [bottomPadding].
 */
abstract class BaseBottomSheetLayout : FrameLayout {

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    init {
        inflate(context, R.layout.view_base_bottom_sheet, this)
    }

    val bottomSheetBehavior: BottomSheetBehavior<*> by lazy(LazyThreadSafetyMode.NONE) { BottomSheetBehavior.from(this) }

    private var columnCount = 1

    /** Shown above the items; null hides the title. */
    var menuTitle: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.bottom_menu_title)!!.text = value
            findViewById<View>(R.id.bottom_menu_title_container)!!.visibility = if (value == null) GONE else VISIBLE
        }

    open val MAX_NUMBER_OF_COLUMNS: Int = 4

    open val bottomPadding: Int = 0

    abstract val itemHeight: Int

    abstract fun getItemsCount(): Int

    abstract fun initRecyclerView(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>?)

    open fun getRowCount(): Int = ceil(getItemsCount().toDouble() / columnCount).toInt()

    fun setColumnCount(count: Int) {
        columnCount = count.coerceAtLeast(1)
    }

    fun updatePeekHeight() {
        bottomSheetBehavior.peekHeight = getRowCount() * itemHeight + bottomPadding
    }

    fun collapse() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Closes an expanded sheet down to its peek height. */
    fun close() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Hides the sheet completely. */
    fun hide() {
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
