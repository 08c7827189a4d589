package com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.manage_invite

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dratavo.signnownew.network.body.Action
import com.dratavo.signnownew.view.bottom_menu.BaseBottomSheetLayout
import com.signnow.android.appliance.R

/**
 * Bottom sheet with the options for one invite step of a document group (replace signer, change
 * expiration, resend). [show] opens it for an action; the adapter's rows then act on that action.
 */
class ManageInviteBottomMenuLayout : BaseBottomSheetLayout {

    /** What the sheet needs from its adapter: the action the rows act on. */
    interface ActionMenuAdapter {
        fun setAction(action: Action)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val itemHeight: Int = resources.getDimensionPixelSize(R.dimen.bottom_sheet_item_height)

    fun setup(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) {
        initRecyclerView(layoutManager, adapter)
        hide()
    }

    fun show(action: Action) {
        (findViewById<RecyclerView>(R.id.list)!!.adapter as? ActionMenuAdapter)?.setAction(action)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun initRecyclerView(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>?) {
        findViewById<RecyclerView>(R.id.list)!!.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.list)!!.adapter = adapter
    }

    override fun getItemsCount(): Int = findViewById<RecyclerView>(R.id.list)!!.adapter?.itemCount ?: 0
}
