package com.dratavo.signnownew.kiosk_mode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.selectfolder.SelectFolderFragment
import com.signnow.android.appliance.R

/**
 * Lets the user browse to a folder (for kiosk archiving) starting at the given one; the chosen
 * folder goes back under the same extras it was opened with.
 */
class SelectFolderActivity : BaseActivityWithLoading() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kiosk_settings)
        if (savedInstanceState == null) {
            val folderId = intent.getStringExtra("EXTRA_FOLDER_ID") ?: ""
            val folderTitle = intent.getStringExtra("EXTRA_FOLDER_TITLE") ?: ""
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SelectFolderFragment.newInstance(R.id.container, folderId, folderTitle))
                .commit()
        }
    }

    fun onFolderSelected(folderId: String, folderTitle: String) {
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("EXTRA_FOLDER_ID", folderId)
                .putExtra("EXTRA_FOLDER_TITLE", folderTitle)
        )
        finish()
    }
}
