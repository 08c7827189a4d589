/*
 * Activity hosting a plain RecyclerView for Egnyte browsing; EgnyteFilesPresenter does the work
 * and answers through CloudView, and the adapter's callbacks pass taps to it.
 */
package com.dratavo.signnownew.clouds.egnyte.screen

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.clouds.BaseCloudAdapter
import com.dratavo.signnownew.clouds.CloudView
import com.dratavo.signnownew.clouds.dto.CloudDTO
import com.dratavo.signnownew.clouds.managers.egnyte.EgnyteItem
import de.greenrobot.event.EventBus

/**
 * Browses Egnyte: folders open in place, a chosen file is downloaded and posted as a [CloudDTO].
 * The appliance build has no clouds module, so nothing opens this screen there.
 */
class EgnyteFilesActivity : BaseActivityWithLoading(), CloudView<EgnyteItem> {

    /**
     * intentEnterFrom selects the start mode, while intentPath and intentName give the file to
     * upload.
     */
    companion object {
        const val intentEnterFrom = "EGNYTE_ENTER_FROM"
        const val intentCreate = 0
        const val intentUpload = 1
        const val intentPath = "EGNYTE_PATH"
        const val intentName = "EGNYTE_NAME"
        const val intentShowNewFileButton = "EGNYTE_SHOW_NEW_FILE_BUTTON"
    }

    private val presenter = EgnyteFilesPresenter()

    /**
     * onItemChanged opens the item's path as a folder; onItemSelected downloads the item.
     */
    private val adapter = EgnyteFilesAdapter(object : BaseCloudAdapter.Callback<EgnyteItem, EgnyteItem> {
        override fun onItemChanged(item: EgnyteItem) {
            presenter.openFolder(this@EgnyteFilesActivity, item.path)
        }

        override fun onItemSelected(item: EgnyteItem) {
            presenter.downloadFile(this@EgnyteFilesActivity, item)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@EgnyteFilesActivity)
            adapter = this@EgnyteFilesActivity.adapter
        })
        // The view is attached before the first load so that load's results can reach this screen.
        presenter.attachView(this)
        // Only intentUpload uploads; a missing extra defaults to intentCreate, any other value
        // opens the listing, and a missing path or name becomes an empty string.
        if (intent.getIntExtra(intentEnterFrom, intentCreate) == intentUpload) {
            presenter.uploadFile(this, intent.getStringExtra(intentPath) ?: "", intent.getStringExtra(intentName) ?: "")
        } else {
            presenter.openFolder(this)
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Back goes to the presenter instead of super, so the activity finishes only when close is
     * called.
     */
    override fun onBackPressed() {
        presenter.goBack(this)
    }

    override fun fillList(items: List<EgnyteItem>) {
        adapter.setItems(items)
    }

    override fun notifyFileDownloaded(absolutePath: String) {
        // The path is posted on the default EventBus before the activity finishes.
        EventBus.getDefault().post(CloudDTO(absolutePath))
        close()
    }

    override fun close() {
        finish()
    }
}
