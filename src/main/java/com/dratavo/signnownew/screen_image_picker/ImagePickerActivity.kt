/*
 * Shows device images from MediaStore in a three-column grid, lets the user select some and
 * returns them in the result intent. onCreate attaches the presenter before querying, because the
 * cursor goes straight to presenter.fetchImageData and results come back through showImages. The
 * adapter replaces selectedIndexes through onIndexChanged and calls changeButtonState, which
 * enables the add item only while something is selected. On add, importImages maps those indexes
 * into presenter.images and finishes.
 */
package com.dratavo.signnownew.screen_image_picker

import android.app.Activity
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.screen_image_picker.gallery.GalleryItem
import com.dratavo.signnownew.screen_image_picker.gallery.ImageAdapter
import com.dratavo.signnownew.screen_image_picker.mvp.ImagePickerPresenter
import com.dratavo.signnownew.screen_image_picker.mvp.ImagePickerView
import com.dratavo.signnownew.view.decoration.ImagePickerGridDecoration
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_image_picker.*
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class ImagePickerActivity : BaseActivityWithLoading(), ImagePickerView {

    private val presenter: ImagePickerPresenter by inject()

    private var imageAdapter: ImageAdapter? = null

    /**
     * Null until onCreateOptionsMenu runs, hence the safe call in changeButtonState.
     */
    private var btnAddImages: MenuItem? = null

    private var selectedIndexes = arrayListOf<Int>()

    /**
     * The adapter supplies the whole selection each time; it replaces the list rather than merging
     * into it.
     */
    private val onIndexChanged: (value: ArrayList<Int>) -> Unit = { selectedIndexes = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.image_picker_bg)
        setContentView(R.layout.activity_image_picker)
        setTitle(R.string.image_picker_title)
        // Must come before loading, since the presenter reports results through this view.
        presenter.attachView(this)

        loadImagesFromDeviceStore()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_image_picker, menu)
        btnAddImages = menu?.findItem(R.id.image_picker_add)
        return true
    }

    override fun onDestroy() {
        // Detached before the activity is torn down so later presenter callbacks do not reach it.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                goBack()
                true
            }
            R.id.image_picker_add -> {
                importImages()
                true
            }
            else -> true
        }
    }

    private fun changeButtonState() {
        btnAddImages?.isEnabled = selectedIndexes.isNotEmpty()
    }

    private fun importImages() {
        // Indexes keep the adapter's order, e.g. [4, 0] yields [images[4], images[0]].
        val list = selectedIndexes
                .map { presenter.images[it] }
        // The extra is added to the intent that started this activity and returned as its result.
        setResult(Activity.RESULT_OK, intent.putStringArrayListExtra("frdf3gt5", ArrayList(list)))
        finish()
    }

    private fun loadImagesFromDeviceStore() {
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID)

        // Newest images first; if the query returns null, the presenter is never called and no
        // grid is built.
        val cursor = contentResolver.query(imageUri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC")

        cursor?.let {
            presenter.fetchImageData(it)
        }
    }

    override fun showImages(items: List<GalleryItem>) {
        setUpRecyclerView(items)
    }

    /**
     * Exposed to the presenter through ImagePickerView; rows pair a thumbnail path with its image
     * id, highest id first.
     */
    override fun getImageCursor(): Cursor {
        val uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Thumbnails.DATA,
                MediaStore.Images.Thumbnails.IMAGE_ID)
        return contentResolver.query(uri, projection, null, null,
                MediaStore.Images.Thumbnails.IMAGE_ID + " DESC")!!
    }

    private fun setUpRecyclerView(items: List<GalleryItem>) {
        imageAdapter = ImageAdapter(this, items, onIndexChanged, get<AppRequestManager>(), { changeButtonState() })
        rv_image_picker.layoutManager = GridLayoutManager(this, 3)
        rv_image_picker.addItemDecoration(ImagePickerGridDecoration())
        (rv_image_picker.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Item changes do not alter the RecyclerView's own size, so layout can skip resizing it.
        rv_image_picker.setHasFixedSize(true)
        rv_image_picker.adapter = imageAdapter
    }
}
