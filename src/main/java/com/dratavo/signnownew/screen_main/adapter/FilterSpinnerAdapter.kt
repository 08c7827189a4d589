/*
 * Feeds a spinner with rows that pair a label with an icon. The texts array sets the row count,
 * and each position indexes both arrays in parallel.
 */
package com.dratavo.signnownew.screen_main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.signnow.android.appliance.R

class FilterSpinnerAdapter(
    private val context: Context,
    private val texts: Array<String>,
    private val icons: IntArray
) : BaseAdapter() {
    override fun getCount() = texts.size
    override fun getItem(position: Int) = texts[position]
    override fun getItemId(position: Int) = position.toLong()

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call, which the ViewHolder lint suppression covers. icons
        // needs at least texts.size entries; with 3 texts and 2 icons, position 2 throws.
        val view = LayoutInflater.from(context).inflate(R.layout.item_filter_spinner_row, parent, false)
        val folderNameTextView = view.findViewById<TextView>(R.id.folder_name_text)
        val filterIconImageView = view.findViewById<ImageView>(R.id.filter_icon)

        folderNameTextView.text = texts[position]
        filterIconImageView.setImageResource(icons[position])

        return view
    }
}
