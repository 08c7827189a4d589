/*
 * Another bottom sheet for signing step options; here a tapped row is reported with its own row
 * position and its interaction. setItemLayout has to be called before setup, because
 * initRecyclerView gives the adapter the layout, the style and click forwarding only when the list
 * is set up.
 */
package com.dratavo.signnownew.screen_invite_signers.menu

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction
import com.dratavo.signnownew.view.bottom_menu.BaseBottomSheetLayout
import com.dratavo.signnownew.view.bottom_menu.InteractionMenuAdapter
import com.signnow.android.appliance.R

/**
 * Bottom sheet with the signing step options of the invite signers screen. A tapped row is reported
 * to [itemClickCallback] with the row position and its interaction.
 */
class InviteSignersBottomMenuLayout : BaseBottomSheetLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val itemHeight: Int = resources.getDimensionPixelSize(R.dimen.bottom_sheet_item_height)

    /**
     * Read at click time, so it can be assigned after setup.
     */
    var itemClickCallback: ((Int, DocumentInteraction) -> Unit)? = null

    @LayoutRes
    private var itemLayout = R.layout.item_bottom_sheet_invites
    private var isPrimitive = false

    fun setItemLayout(@LayoutRes layoutRes: Int, isPrimitive: Boolean) {
        itemLayout = layoutRes
        this.isPrimitive = isPrimitive
    }

    fun setup(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) {
        initRecyclerView(layoutManager, adapter)
    }

    override fun initRecyclerView(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>?) {
        (adapter as? InteractionMenuAdapter)?.apply {
            setItemLayout(itemLayout, isPrimitive)
            // The row position from the adapter is passed through unchanged.
            setOnInteractionClickListener { position, interaction ->
                itemClickCallback?.invoke(position, interaction)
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
