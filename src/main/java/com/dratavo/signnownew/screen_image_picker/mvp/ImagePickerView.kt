/*
 * Contract the image picker presenter uses to get a thumbnail cursor and to show the finished
 * list.
 */
package com.dratavo.signnownew.screen_image_picker.mvp

import android.database.Cursor
import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_image_picker.gallery.GalleryItem

interface ImagePickerView : BaseView {
    fun showImages(list: List<GalleryItem>)
    fun getImageCursor(): Cursor
}
