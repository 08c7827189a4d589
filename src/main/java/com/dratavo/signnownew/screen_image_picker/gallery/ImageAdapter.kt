/*
 * Shows gallery images in a three-column grid and numbers the ones the user taps, in the order
 * they were tapped. A tap goes from the click listener set in attachItemSelectListener to
 * toggleSelection. That method updates selectedIndexes, rebinds the affected cells, then passes
 * the selection list and the tapped position to the two callbacks. onBindViewHolder reads
 * selectedIndexes to show the stroke and the number. It loads either the full image or a thumbnail
 * that is rotated and has rounded corners.
 */
package com.dratavo.signnownew.screen_image_picker.gallery

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.dratavo.signnownew.app.glide.transform.RoundedCornersTransform
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.getRotateAngleByPath
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_image_picker.view.*
import java.io.File

internal class ImageAdapter(
    activity: AppCompatActivity,
    private val items: List<GalleryItem>,
    private val selectionChangedListener: (ArrayList<Int>) -> Unit,
    private val glide: RequestManager,
    private val imageSelectedListener: (Int) -> Unit,
) :
        RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    // Three columns with four grid spacings around and between them
    private val imageSize: Int by lazy {
        // Computed once from the full screen width. For example, 1080 px wide with 8 px spacing
        // gives (1080 - 32) / 3 = 349 px per cell.
        val gridLayoutSpacing =
            ResourceUtils.getDimenPixels(R.dimen.image_picker_grid_spacing_small) * 4
        ((Resources.getSystem().displayMetrics.widthPixels - gridLayoutSpacing) / 3)
    }

    /**
     * Holds positions in the order they were selected; a position's index here plus one is the
     * number shown on its cell.
     */
    private val selectedIndexes: ArrayList<Int> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.apply {
            if (selectedIndexes.contains(position)) {
                // With selectedIndexes [5, 2], the cell at position 2 shows "2".
                val selectedNumber = selectedIndexes.indexOf(position) + 1

                itemView.stroke_view_image_picker.show()
                itemView.tv_item_image_picker_index.show()
                itemView.tv_item_image_picker_index.text = selectedNumber.toString()
            } else {
                // Both branches set visibility because recycled views keep the state of their
                // previous item.
                itemView.tv_item_image_picker_index.hide()
                itemView.stroke_view_image_picker.hide()
            }

            items[position].run {
                val thumbnailPath = thumbnail
                if (thumbnailPath == null) {
                    // Without a thumbnail the full image file is loaded with no rotation or
                    // rounding.
                    glide.load(File(imagePath)).into(itemView.iv_item_image_picker)
                } else {
                    // The angle is read from the original image, not the thumbnail, and applied to
                    // the thumbnail.
                    val rotateAngle = getRotateAngleByPath(imagePath)
                    glide.load(File(thumbnailPath))
                            .transform(RoundedCornersTransform(rotateAngle))
                            .into(itemView.iv_item_image_picker)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val layout = parent.inflateLayout(R.layout.item_image_picker).apply {
            // Setting both sides to imageSize makes every cell square.
            layoutParams.width = imageSize
            layoutParams.height = imageSize
            requestLayout()
        }

        return ImageViewHolder(layout).also {
            attachItemSelectListener(it)
        }
    }

    private fun attachItemSelectListener(holder: ImageViewHolder) {
        holder.apply {
            itemView.setOnClickListener {
                // The position is read at click time, because one listener is attached per holder
                // and the holder is reused for other items.
                val x = holder.adapterPosition
                if (x != RecyclerView.NO_POSITION) {
                    toggleSelection(x)
                }
            }
        }
    }

    private fun toggleSelection(index: Int) {
        val imagePosition = selectedIndexes.find {
            it == index
        }

        // imagePosition is null when the tapped position is not selected yet.
        if (imagePosition == null) {
            // At most 20 images can be selected
            if (selectedIndexes.size != 20) {
                selectedIndexes.add(index)
                notifyItemChanged(index)
            }
        } else {
            // Removes by value, not by list index.
            selectedIndexes.remove(index)
            notifyItemChanged(index)

            // The remaining cells are rebound because their numbers shift; removing 5 from [5, 2,
            // 9] turns 2 into "1" and 9 into "2".
            selectedIndexes.forEach {
                notifyItemChanged(it)
            }
        }
        // The callback receives the adapter's own list, so later taps change what it holds.
        selectionChangedListener(selectedIndexes)
        imageSelectedListener(index)
    }

    inner class ImageViewHolder(private val view: View) : RecyclerView.ViewHolder(view), LayoutContainer {
        override val containerView: View?
            get() = view
    }
}
