/*
 * Supplies the help pager with one page per drawable ID, each page an inflated pager_item whose
 * ImageView shows that drawable as its background. The count stays zero until setSlideImages is
 * called.
 */
package com.dratavo.signnownew.screen_editor.help

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.signnow.android.appliance.R

class ViewPagerImageAdapter(context: Context?) : PagerAdapter() {

    /**
     * A null context makes this cast throw when the adapter is constructed.
     */
    private var inflater: LayoutInflater =
        (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater

    private var slideImages: IntArray? = null

    fun setSlideImages(images: IntArray) {
        slideImages = images
    }

    override fun getCount(): Int = slideImages?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the inflated view itself, so the match is by equality; the cast
        // expects the root of pager_item to be a LinearLayout.
        return view == `object` as LinearLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = inflater.inflate(R.layout.pager_item, container, false)
        val imageView = itemView.findViewById<View>(R.id.imageView) as ImageView
        slideImages?.also {
            imageView.setBackgroundResource(it[position]);
        }

        container.addView(itemView);

        return itemView;
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout?);
    }

}
