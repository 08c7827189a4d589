/*
 * Backs a fragment pager with a list of page indexes. setPages and removePage replace or shrink
 * that list, sync itemCount with it and call notifyDataSetChanged. The pager then re-queries
 * getCount and getItemPosition.
 */
package com.dratavo.signnownew.screen_editor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider.PageIndex

class EditorPagerAdapter(
    private val fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    private val pages: MutableList<PageIndex> = mutableListOf()

    private var itemCount = 0

    override fun getItemPosition(any: Any): Int {
        // indexOf compares the object with the stored PageIndex values using equals. An object
        // that matches none returns POSITION_NONE, so the pager drops and rebuilds that item.
        val index = pages.indexOf(any)
        return if (index >= 0) {
            index
        } else {
            POSITION_NONE
        }
    }

    override fun getItem(position: Int): Fragment {
        // The fragment is built from the position alone, not from the PageIndex stored at it.
        return ScreenEditorFragmentFactory.newInstance(position)
    }

    fun getFragmentManager() = fragmentManager

    fun removePage(position: Int) {
        pages.removeAt(position)
        itemCount = pages.size
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return itemCount
    }

    fun setPages(list: List<PageIndex>) {
        pages.clear()
        pages.addAll(list)
        itemCount = pages.size
        notifyDataSetChanged()
    }
}
