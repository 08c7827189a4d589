/*
 * Gives image picker grid cells a small bottom and left inset, plus a larger top inset for the
 * leading items. Both sizes are read from dimension resources on every offset pass.
 */
package com.dratavo.signnownew.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

class ImagePickerGridDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val spacing = ResourceUtils.getDimenPixels(R.dimen.image_picker_grid_spacing)
        val verticalSpacing = ResourceUtils.getDimenPixels(R.dimen.image_picker_grid_spacing_small)
        val position = parent.getChildAdapterPosition(view)

        // The range is inclusive, so positions 0, 1 and 2 get the top spacing, while NO_POSITION
        // (-1) does not.
        if (position in 0..COUNT_TOP_SPACES) {
            outRect.top = spacing
        }
        outRect.bottom = verticalSpacing
        outRect.left = verticalSpacing
    }

    companion object {
        private const val COUNT_TOP_SPACES = 2
    }
}
