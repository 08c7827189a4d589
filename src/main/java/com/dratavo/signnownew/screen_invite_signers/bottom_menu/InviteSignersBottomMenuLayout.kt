/*
 * A bottom sheet listing the options for one signing step. setup stores the row layout and style,
 * and setUpRecycler must come after it, because initRecyclerView passes those values and a click
 * listener to an InteractionMenuAdapter only at that moment. removeItem records the step position
 * before calling collapse. Every tapped row then reports that step, not its own row position,
 * together with its interaction.
 */
package com.dratavo.signnownew.screen_invite_signers.bottom_menu

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction
import com.dratavo.signnownew.view.bottom_menu.BaseBottomSheetLayout
import com.dratavo.signnownew.view.bottom_menu.InteractionMenuAdapter
import com.signnow.android.appliance.R

/**
 * Bottom sheet with the options of one signing step. [removeItem] opens it for a step; a tapped
 * option is reported with that step's position and the option's interaction.
 */
class InviteSignersBottomMenuLayout : BaseBottomSheetLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Row height in pixels, taken from the bottom_sheet_item_height dimension.
     */
    override val itemHeight: Int = resources.getDimensionPixelSize(R.dimen.bottom_sheet_item_height)

    private var itemClickCallback: ((Int, DocumentInteraction) -> Unit)? = null

    @LayoutRes
    private var itemLayout = R.layout.item_bottom_sheet_invites
    private var isPrimitive = false
    /**
     * Stays 0 until removeItem sets it, so a tap before then reports the first step.
     */
    private var stepPosition = 0

    fun setup(@LayoutRes layoutRes: Int, isPrimitive: Boolean) {
        itemLayout = layoutRes
        this.isPrimitive = isPrimitive
    }

    fun setUpRecycler(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) {
        initRecyclerView(layoutManager, adapter)
    }

    fun setItemClickCallback(callback: (Int, DocumentInteraction) -> Unit) {
        itemClickCallback = callback
    }

    /** Opens the sheet for the step at [position], the step whose option rows act on it. */
    fun removeItem(position: Int) {
        stepPosition = position
        collapse()
    }

    override fun initRecyclerView(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>?) {
        (adapter as? InteractionMenuAdapter)?.apply {
            setItemLayout(itemLayout, isPrimitive)
            setOnInteractionClickListener { _, interaction ->
                itemClickCallback?.invoke(stepPosition, interaction)
            }
        }
        findViewById<RecyclerView>(R.id.list)!!.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.list)!!.adapter = adapter
    }

    /**
     * 0 while the list has no adapter.
     */
    override fun getItemsCount(): Int = findViewById<RecyclerView>(R.id.list)!!.adapter?.itemCount ?: 0
}
