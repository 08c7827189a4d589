/*
 * Shows a strip of PDF page thumbnails, one item per dataset entry, each rendered in the
 * background at low preview quality. Binding first shows a shared placeholder and tags the image
 * with its position, then swaps in the bitmap only if the tag still matches. The chosen page is
 * drawn enlarged. Tapping a rendered thumbnail moves the enlargement to it and reports its
 * position through the callback. Pages are appended with updatePreviewItems and removed with
 * removePreviewItem.
 */
package com.dratavo.signnownew.screen_editor.activity

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider.PageIndex
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider.PageToRender
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider.RenderType
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.item_scrollbar_preview_image.view.iv_preview

internal class PreviewListAdapter constructor(
    private val pdfPageProvider: PdfPageBitmapProvider,
    private val clickCallback: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<PreviewListAdapter.PreviewViewHolder>() {

    private val dataset: MutableList<PageIndex> = mutableListOf()
    /**
     * Loaded once from the first bound holder's resources and reused for every item.
     */
    private var placeholder: Drawable? = null
    /**
     * The view currently enlarged, kept so the next selection can shrink it back.
     */
    private var selectedView: View? = null
    /**
     * Read only at bind time; taps change selectedView but not this value.
     */
    var chosenPage: Int = 0

    override fun getItemCount(): Int = dataset.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PreviewViewHolder {
        val view = parent.inflateLayout(R.layout.item_scrollbar_preview_image)
        return PreviewViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: PreviewViewHolder,
        position: Int
    ) {
        // Cleared so a recycled view ignores taps until its own bitmap arrives.
        holder.itemView.iv_preview.isActivated = false

        if (position == chosenPage) {
            selectedView = holder.itemView
            setBiggerScale(holder.itemView)
        } else {
            setNormalScale(holder.itemView)
        }

        if (placeholder == null) {
            placeholder = holder.itemView.resources.getDrawable(R.drawable.transparent_preview)
        }

        // The render callback compares this tag to check that the holder still shows this page.
        holder.itemView.iv_preview.tag = position
        holder.itemView.iv_preview.setImageDrawable(placeholder)
        pdfPageProvider?.renderPageInBackground(
            PageToRender(position, RenderType.PREVIEW_LOW)
        ) { renderedBitmap ->
            // The holder may have been rebound to another page while rendering
            if (holder.itemView.iv_preview.tag == position) {
                holder.itemView.iv_preview.isActivated = true
                holder.itemView.iv_preview.setImageBitmap(renderedBitmap)
            }
        }
        holder.itemView.setOnClickListener {
            // Taps are ignored while only the placeholder is showing.
            if (holder.itemView.iv_preview.isActivated) {
                selectedView?.let { setNormalScale(it) }
                selectedView = it
                setBiggerScale(it)
                clickCallback?.invoke(position)
            }
        }
    }

    private fun setNormalScale(view: View) {
        view.scaleX = 1f
        view.scaleY = 1f
    }

    private fun setBiggerScale(view: View) {
        view.scaleX = 1.3f
        view.scaleY = 1.3f
    }

    /**
     * Either holder may be null. The previous one is shrunk, and the new one is enlarged and
     * remembered.
     */
    fun updateChosenPage(
        prevChosenPage: RecyclerView.ViewHolder?,
        chosenItemView: RecyclerView.ViewHolder?
    ) {
        prevChosenPage?.itemView?.let { setNormalScale(it) }
        chosenItemView?.itemView?.apply {
            selectedView = this
            setBiggerScale(this)
        }
    }

    fun updatePreviewItems(newItems: List<PageIndex>) {
        // The first batch refreshes the whole list; later batches are appended, e.g. 5 existing
        // plus 3 new notifies an insert at 5 of 3 items.
        if (dataset.isEmpty()) {
            dataset.addAll(newItems)
            notifyDataSetChanged()
        } else {
            val insertPosition = dataset.size
            dataset.addAll(newItems)
            notifyItemRangeInserted(insertPosition, newItems.size)
        }
    }

    fun removePreviewItem(index: Int) {
        // The index must be in range, or removeAt throws IndexOutOfBoundsException.
        dataset.removeAt(index)
        notifyDataSetChanged()
    }

    internal class PreviewViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object
}
