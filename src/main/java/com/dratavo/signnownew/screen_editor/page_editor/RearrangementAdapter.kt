/*
 * Shows PDF pages as square thumbnails in a RecyclerView grid and lets the user reorder them by
 * dragging. currentIndexes records which original page sits at each position, and onMove swaps it
 * in step with renderItems so both keep the same order. After each move, changeListener receives
 * one flag per position. Binding renders a preview bitmap in the background and loads it into the
 * cell with Glide, hiding the progress bar whether the load succeeds or fails.
 */
package com.dratavo.signnownew.screen_editor.page_editor

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dratavo.signnownew.app.glide.GlideRequests
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider as PdfPageProvider
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider.PageToRender
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider.RenderType
import com.dratavo.signnownew.pdf_utils.data.RenderItem
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_page_editor.view.*
import java.util.Collections

internal class RearrangementAdapter(val renderItems: ArrayList<RenderItem>,
                                    private val renderer: PdfPageProvider,
                                    private val glide: GlideRequests,
                                    private val changeListener: (List<Boolean>) -> Unit)
    : RecyclerView.Adapter<RearrangementAdapter.PageImageHolder>() {

    /**
     * ImageSizeCalculator serves as the lazy initializer, so the cell size is computed once, when
     * the first cell is created.
     */
    private val imageSizeLazy = lazy(ImageSizeCalculator)

    /**
     * Starts as 0 until size, so three pages give [0, 1, 2]; currentIndexes is a separate mutable
     * copy that onMove reorders.
     */
    val originalIndexes = ArrayList((0 until renderItems.size).toList())
    val currentIndexes = originalIndexes.toMutableList()

    init {
        val pagesToRender = originalIndexes.map {
            PdfPageProvider.PageToRender(it, RenderType.PREVIEW)
        }
    }

    override fun onBindViewHolder(holder: PageImageHolder, position: Int) {
        with(holder.itemView) {
            // The label is the page's original number, 1-based, so a moved page keeps it: with
            // currentIndexes [2, 0, 1], position 0 shows "3".
            val adapterPosition = currentIndexes[position] + 1

            // A recycled cell is reset to a placeholder with a spinner so it does not show the
            // previous page while the new render runs.
            pb_item_page_edit.show()
            iv_item_page_edit.setBackgroundResource(android.R.color.white)
            iv_item_page_edit.setImageResource(android.R.color.black)

            tv_item_page_edit_index.text = adapterPosition.toString()

            // The render is requested by original page index, not by adapter position.
            renderer.renderPageInBackground(PageToRender(currentIndexes[position], RenderType.PREVIEW), {
                glide.load(it)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?,
                                                      model: Any?,
                                                      target: Target<Drawable>?,
                                                      isFirstResource: Boolean): Boolean {
                                pb_item_page_edit.hide()
                                // Returning false lets Glide carry on with its normal handling of
                                // the target.
                                return false
                            }

                            override fun onResourceReady(resource: Drawable?,
                                                         model: Any?,
                                                         target: Target<Drawable>?,
                                                         dataSource: DataSource?,
                                                         isFirstResource: Boolean): Boolean {
                                pb_item_page_edit.hide()
                                return false
                            }
                        })
                        .into(iv_item_page_edit)
            })
        }
    }

    /**
     * Cells are made square, using the side length from imageSize.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageImageHolder {
        val view = parent.inflateLayout(R.layout.item_page_editor).also {
            it.layoutParams.width = imageSize
            it.layoutParams.height = imageSize
            it.requestLayout()
        }
        return PageImageHolder(view)
    }

    override fun getItemCount(): Int = renderItems.size

    /**
     * Moves one item by adjacent swaps. Start 0, target 2 on [0,1,2,3] swaps (0,1) then (1,2),
     * giving [1,2,0,3]. Start 3, target 1 swaps (3,2) then (2,1), giving [0,3,1,2].
     */
    fun onMove(startIndex: Int, targetIndex: Int) {
        if (startIndex < targetIndex) {
            for (i in startIndex until targetIndex) {
                val nextIndex = i + 1
                Collections.swap(currentIndexes, i, nextIndex)
                Collections.swap(renderItems, i, nextIndex)
            }
        } else {
            val safeTargetIndex = targetIndex + 1
            for (i in startIndex downTo safeTargetIndex) {
                val nextIndex = i - 1
                Collections.swap(currentIndexes, i, nextIndex)
                Collections.swap(renderItems, i, nextIndex)
            }
        }
        notifyItemMoved(startIndex, targetIndex)
        // true for every page that is still at its original position
        changeListener.invoke(currentIndexes.mapIndexed { i, item -> item == originalIndexes[i] })
    }

    /**
     * LayoutContainer exposes containerView so the synthetic view properties used in binding
     * resolve against this cell.
     */
    inner class PageImageHolder(override val containerView: View)
        : RecyclerView.ViewHolder(containerView), LayoutContainer

    // Cell size for a three-column grid with spacing around the cells
    private object ImageSizeCalculator : () -> Int {
        override fun invoke(): Int {
            val width = Resources.getSystem().displayMetrics.widthPixels
            val extraSpace = 4 * ResourceUtils.getDimensionPixelSize(R.dimen.image_picker_grid_spacing_small)

            // Integer division truncates; for example, width 1080 with spacing 12 gives (1080 -
            // 48) / 3 = 344.
            return (width - extraSpace) / 3
        }
    }

    private val imageSize: Int get() = imageSizeLazy.value
}
