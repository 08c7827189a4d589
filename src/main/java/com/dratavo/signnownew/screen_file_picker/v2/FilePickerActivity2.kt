package com.dratavo.signnownew.screen_file_picker.v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.fragment.app.Fragment
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.utils.helpers.sendResult
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject

/**
 * Browses the device's folders (see DeviceFilesFragment); the picked file's path, or in save mode
 * the chosen folder's path, goes back under "extra_file_path" with RESULT_OK.
 */
class FilePickerActivity2 : BaseActivityWithLoading() {

    companion object {
        private const val SOURCE_KEY = "SOURCE_KEY"
        private const val PICKER_ACTION_KEY = "PICKER_ACTION_KEY"

        fun start(fragment: Fragment, requestCode: Int, source: String, action: FilePickerAction = FilePickerAction.PickAction) {
            fragment.startActivityForResult(
                Intent(fragment.context, FilePickerActivity2::class.java).putExtra(SOURCE_KEY, source)
                    .putExtra(PICKER_ACTION_KEY, action),
                requestCode
            )
        }
    }

    private val routeAdapter: FilePickerRouteAdapter by inject()

    /** Picking unless the caller asked for a folder to save into. */
    val pickerAction: FilePickerAction by lazy {
        intent.getParcelableExtra<FilePickerAction>(PICKER_ACTION_KEY) ?: FilePickerAction.PickAction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_picker2)
        // A source that is not a path starts at the root of the external storage.
        val source = intent.getStringExtra(SOURCE_KEY)
        val path = if (source?.startsWith("/") == true) source else Environment.getExternalStorageDirectory().path
        navigateTo(FilePickerRoute.DeviceFiles(path = path, title = getString(R.string.root_folder)))
    }

    fun navigateTo(route: FilePickerRoute) {
        title = route.title
        routeAdapter.navigateTo(route, supportFragmentManager)
    }

    fun saveToFolder(path: String?) {
        sendResult(Activity.RESULT_OK, Intent().putExtra("extra_file_path", path))
    }

    override fun onBackPressed() {
        // Back leaves one folder; at the first folder it closes the picker.
        routeAdapter.goBack(supportFragmentManager)?.let { title = it.title } ?: super.onBackPressed()
    }
}
