/*
 * Shows document pages as a three-column thumbnail grid that the user reorders by dragging, using
 * ItemTouchHelper with ItemMoveCallback on a RearrangementAdapter. The page renderer comes from
 * the editor's Koin scope, and the image loader comes from the root scope. Saving returns the
 * render items together with the original and current index lists in the result intent. The
 * adapter is built in onCreate, before the menu exists, so its save-button callback must tolerate
 * a null menu item.
 */
package com.dratavo.signnownew.screen_editor.page_editor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider
import com.dratavo.signnownew.pdf_utils.data.RenderItem
import com.dratavo.signnownew.screen_image_picker.gallery.ItemMoveCallback
import com.dratavo.signnownew.view.decoration.ImagePickerGridDecoration
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_image_picker.*
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class PageRearrangeActivity : BaseActivityWithLoading() {

    /**
     * Assigned in setUpRecyclerView and read when the user saves.
     */
    private var imageAdapter: RearrangementAdapter? = null
    /**
     * Stays null until onCreateOptionsMenu runs, so adapter callbacks before then do not change
     * the button.
     */
    private var saveButton: MenuItem? = null

    private fun saveRearrangement() {
        imageAdapter?.currentIndexes
        imageAdapter?.originalIndexes

        val intent = Intent()
        // Uses the same keys that the caller reads; the render-item key also matches the input
        // extra.
        intent.putParcelableArrayListExtra("ihkitjrlij4534", imageAdapter?.renderItems)
        intent.putIntegerArrayListExtra("dskjbfkdsjb777", imageAdapter?.originalIndexes)
        // Wrapped in a new ArrayList because the extra requires that type; it is skipped if the
        // adapter has no current indexes.
        imageAdapter?.currentIndexes?.let { intent.putIntegerArrayListExtra("nvlkm77hebbug", ArrayList(it)) }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.image_picker_bg)
        setContentView(R.layout.activity_image_picker)
        setTitle(R.string.page_edit_rearrange)
        // The list arrives under the key that createIntent in PageRearrangeIntents writes.
        setUpRecyclerView(intent.getParcelableArrayListExtra("ihkitjrlij4534"))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.invite_signers_menu, menu)
        saveButton = menu?.findItem(R.id.invite_signers_send)
        saveButton?.setTitle(R.string.invite_signers_advanced__save_invite_options)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.invite_signers_send -> {
                saveRearrangement()
            }
        }
        return true
    }

    private fun setUpRecyclerView(renderItems: ArrayList<RenderItem>) {
        // The scope id that createIntent stores from its pdfPageRenderer argument.
        val editorScopeName = intent.getStringExtra("hfwdi")

        // The page renderer lives in the editor's scope, the image loader in the root scope
        val pdfRenderer: PdfPageBitmapProvider = getKoin().getOrCreateScope(editorScopeName, named("EDITOR_SCOPE_NAME")).get(PdfPageBitmapProvider::class, null, null)
        val appGlide: AppRequestManager = getKoin()._scopeRegistry.rootScope.get(AppRequestManager::class, null, null)

        // Save is enabled when the reported collection holds at least one false, so [true, false]
        // enables it and [true, true] disables it.
        imageAdapter = RearrangementAdapter(renderItems, pdfRenderer, appGlide) { enableSaveButton ->
            saveButton?.isEnabled = enableSaveButton.contains(false)
        }

        // The adapter is non-null here because it was assigned just above.
        val itemMoveCallback = ItemMoveCallback(imageAdapter!!)

        val mItemTouchHelper = ItemTouchHelper(itemMoveCallback)


        rv_image_picker.layoutManager = GridLayoutManager(this, 3)
        rv_image_picker.addItemDecoration(ImagePickerGridDecoration())
        rv_image_picker.setHasFixedSize(true)
        rv_image_picker.adapter = imageAdapter

        // Attached after the adapter is set, which lets drag gestures reorder the grid.
        mItemTouchHelper.attachToRecyclerView(rv_image_picker)
    }
}
