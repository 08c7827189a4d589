/*
 * Builds the sheet's root as a vertical LinearLayout. Subclasses supply the horizontal padding
 * resource and the optional header and content views, and onCreateView stacks the header, a
 * divider and the content in that order.
 */
package com.airslate.sharedcomponents.ui.action_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet that stacks a header, a divider and content, padded horizontally.
 */
abstract class BottomSheet : BottomSheetDialogFragment() {

    @get:DimenRes
    abstract val horizontalPaddingRes: Int

    abstract val headerView: View?

    abstract val contentView: View?

    open val dividerVisible: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val padding = resources.getDimensionPixelSize(horizontalPaddingRes)
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, 0, padding, 0)
            val header = headerView
            header?.let { addView(it) }
            // The 1-pixel, full-width divider appears only under a header. With dividerVisible
            // false or a null headerView it is left out, and a null contentView adds nothing.
            if (header != null && dividerVisible) {
                addView(View(context).apply {
                    setBackgroundResource(android.R.drawable.divider_horizontal_bright)
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
            }
            contentView?.let { addView(it) }
        }
    }
}
