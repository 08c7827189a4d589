/*
 * Loads gallery images off the main thread and hands them to the view. fetchImageData reads paths
 * and IDs from the given cursor on an io thread and keeps only files that exist, are readable and
 * are non-empty. It then fills in thumbnail paths by matching IDs from a second cursor that the
 * view supplies, and delivers the list on the main thread. A loading indicator is shown on
 * subscribe and hidden when the chain ends, and the first cursor is closed at that point if it is
 * still open.
 */
package com.dratavo.signnownew.screen_image_picker.mvp

import android.database.Cursor
import android.provider.MediaStore
import com.dratavo.signnownew.screen_image_picker.gallery.GalleryItem
import com.signnow.android.appliance.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import signnow.base.sn_base.mvp.BasePresenter
import java.io.File

class ImagePickerPresenter : BasePresenter<ImagePickerView>() {

    /**
     * Appended to by getImageData on each fetch; nothing in this class clears it.
     */
    var images: MutableList<String> = mutableListOf()

    fun fetchImageData(cursor: Cursor) {
        addDisposable {
            Single.fromCallable {
                cursor
            }.subscribeOn(Schedulers.io())
                .map {
                    getImageData(it)
                }.map {
                    // Thumbnails are set on the same item objects in place, so the list passes
                    // through unchanged.
                    getThumbnailsPath(it)
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view?.showLoading(R.string.image_picker_loading_images)
                }
                .doFinally {
                    if (!cursor.isClosed) {
                        cursor.close()
                    }
                    view?.hideLoading()
                }
                .subscribe({
                    view?.showImages(it)
                }, {
                    handleError(it)
                })
        }
    }

    private fun getImageData(cursor: Cursor): List<GalleryItem> {
        val resultList = mutableListOf<GalleryItem>()
        val idColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
        val pathColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        while ((cursor.moveToNext())) {
            // Rows with a null path are skipped before any file check.
            val path: String = cursor.getString(pathColumn) ?: continue
            val imageFile = File(path)
            if (isImageReallyExists(imageFile)) {
                images.add(path)
                val id = cursor.getLong(idColumn)
                resultList.add(GalleryItem(id, path, null))
            }
        }
        cursor.close()
        return resultList
    }

    private fun getThumbnailsPath(list: List<GalleryItem>): List<GalleryItem> {
        val cursor: Cursor? = view?.getImageCursor()
        // With no view these indexes fall back to 0, but the loop below never runs because the
        // cursor is null.
        val imageData = cursor?.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA) ?: 0
        val identifier = cursor?.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID) ?: 0
        while (cursor?.moveToNext() == true) {
            val id = cursor.getLong(identifier)
            val thumbnailPath = cursor.getString(imageData)
            // Thumbnail rows with no matching image ID are ignored; if several rows share an ID,
            // the last one read wins.
            val item = list.firstOrNull{ id == it.id }
            item?.thumbnail = thumbnailPath
        }
        cursor?.close()
        return list
    }

    private fun isImageReallyExists(file: File): Boolean =
        file.exists() && file.length() > 0 && file.canRead() && file.isFile
}
