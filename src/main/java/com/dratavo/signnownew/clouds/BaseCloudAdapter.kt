/*
 * Base RecyclerView adapter for cloud file lists. It keeps its own list of items, and
 * onBindViewHolder passes the item at each position to the holder's bind. setItems, or assigning
 * the items property, replaces the whole list and redraws every row. Subclasses use
 * defineResByType to pick a row icon from a MIME type and setUnsupportedType to dim rows.
 */
package com.dratavo.signnownew.clouds

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.signnow.android.appliance.R

abstract class BaseCloudAdapter<T : BaseCloudAdapter.AbstractHolder<I>, I> : RecyclerView.Adapter<T>() {
    interface Callback<in A, in B> {
        fun onItemChanged(item: A)
        fun onItemSelected(item: B)
    }

    abstract class AbstractHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    /** A file list row. */
    abstract class FileViewHolder<in T>(itemView: View) : AbstractHolder<T>(itemView)

    protected var files = mutableListOf<I>()

    fun setItems(list: List<I>) {
        files.clear()
        files.addAll(list)
        notifyDataSetChanged()
    }

    var items: List<I>
        /**
         * The JvmName renames avoid JVM signature clashes with the explicit getItems and setItems
         * functions. The getter returns the live internal list, not a copy.
         */
        @JvmName("items") get() = files
        @JvmName("items") set(value) = setItems(value)

    fun getItems(): List<I> = files

    protected fun getIconForMimeType(mimeType: String) = defineResByType(mimeType)

    protected fun applyUnsupportedStyle(itemView: View) = setUnsupportedType(itemView)

    /**
     * Renamed because this extension would otherwise compile to the same JVM signature as
     * applyUnsupportedStyle(View).
     */
    @JvmName("applyUnsupportedStyleTo")
    protected fun View.applyUnsupportedStyle() = setUnsupportedType(this)

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        holder.bind(files[position])
    }

    protected fun defineResByType(type: String) =
            when {
                type.contains("image/jpg", true)
                        || type.contains("image/jpeg", true) -> R.drawable.ic_jpg
                type.contains("image/png", true) -> R.drawable.ic_png
                type.contains("application/pdf", true)
                        || type.contains("pdf", true) -> R.drawable.ic_pdf
                type.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document") || type.contains("application/docx", true) || type.contains("application/doc", true) -> R.drawable.ic_doc
                else -> R.drawable.ic_all_documents
            }

    /** To indicate that an item is not supported we make it disabled, dim its text and show the unsupported icon */
    protected fun setUnsupportedType(itemView: View) {
        // The row layout must contain both text and iv_pdf_logo_preview. Nothing here reverses
        // these changes, so a recycled row keeps them unless its bind resets them.
        itemView.isEnabled = false
        itemView.findViewById<TextView>(R.id.text).alpha = 0.2f
        itemView.findViewById<ImageView>(R.id.iv_pdf_logo_preview).setImageResource(R.drawable.ic_unsupported)
    }
}
