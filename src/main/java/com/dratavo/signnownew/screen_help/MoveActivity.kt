/*
 * Hosts the move screen. It reads the documents, folders and origin folder from the launching
 * intent, picks a starting folder, and places a MoveFragment in the holder view. When a move
 * completes, docMoved hands the destination back to the caller as an activity result.
 */
package com.dratavo.signnownew.screen_help

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.move.MoveFragment
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.signnow.android.appliance.R

open class MoveActivity : BaseActivityWithLoading() {

    /**
     * Returns the destination folder id to the caller under extra_folder_to_move with RESULT_OK,
     * then closes the screen.
     */
    fun docMoved(folderToMove: String) {
        val intent = Intent()
        intent.putExtra("extra_folder_to_move", folderToMove)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stops before any layout or fragment is set up when ActivityUtils reports that creation
        // should not continue.
        if (ActivityUtils.shouldAbortCreation(this)) {
            return
        }

        setContentView(R.layout.activity_move)

        // A missing list falls back to an empty one, so a folder-only or document-only launch
        // still reaches MoveFragment.
        val documentListIds = intent?.extras
            ?.getStringArrayList("extra_document_list_id") ?: arrayListOf()

        val folderListIds = intent?.extras
            ?.getStringArrayList("extra_folder_list_id") ?: arrayListOf()

        var folderToOpenId = intent?.extras?.getString("extra_folder_to_open_id")
        val folderToMoveFrom =
            intent?.extras?.getString("folder_to_move_from", "")
        // Bundle.getBoolean yields false when the extra is absent, which is the case for every
        // builder except createSingleDocumentMoveIntent.
        val isTemplate = intent?.extras?.getBoolean("extra_is_template")!!
        val folderTitle: String

        // Without a folder to open, the move screen starts at the root folder
        if (folderToOpenId.isNullOrEmpty()) {
            folderToOpenId = "system_folders"
            folderTitle = getString(R.string.root_folder)
        } else {
            folderTitle = getString(R.string.drawer_folder_item__archive)
        }

        KeyboardUtils.addFragment(
            this,
            R.id.move_fragment_holder,
            MoveFragment.newInstance(
                fragmentState = R.id.move_fragment_holder,
                documentListIds = documentListIds,
                folderListIds = folderListIds,
                folderToOpenId = folderToOpenId,
                folderName = folderTitle,
                folderToMoveFromId = folderToMoveFrom!!,
                isTemplate = isTemplate
            )
        )
    }

    /**
     * The toolbar home button behaves the same as the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object
}
