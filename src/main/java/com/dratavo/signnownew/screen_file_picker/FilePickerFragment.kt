/*
 * Shows one folder's entries as a list and moves through the tree by stacking a new fragment for
 * each folder. Each instance reads its path, title and mode from its arguments, lists the folder,
 * and routes taps through itemClickCallback. A folder tap opens a child fragment on the back
 * stack, and in import mode a file tap sends the file's path to the host activity unless the file
 * is empty. In export mode file taps are ignored, and the save-here button sends this fragment's
 * currentPath to the activity instead. The host is cast to FilePickerActivity for the title and
 * for results.
 */
package com.dratavo.signnownew.screen_file_picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.mvp.BaseFragment
import com.dratavo.signnownew.utils.helpers.FileUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.fragment_file_picker.*
import java.io.File

class FilePickerFragment : BaseFragment() {
    private val supportedExtensions : List<String> = listOf("pdf", "doc", "docx", "png", "jpg")
    var adapter: FilePickerAdapter? = null
    private var isExportFile = false
    /**
     * The folder this instance shows; each opened folder gets its own instance, so save-here
     * targets the visible folder.
     */
    private var currentPath: String? = null

    private fun setExportDirectoryResult(directoryPath: String?) {
        // Nothing is sent when no folder has been shown yet.
        directoryPath ?: return
        activity?.let {
            (activity as FilePickerActivity).setExportDirectoryResult(directoryPath)
        }
    }

    private fun setImportResultPath(filePath: String) {
        val file = File(filePath)
        // An empty file is refused with a message, and the picker stays open.
        if (FileUtils.isFileEmpty(file)) {
            showMessage(R.string.file_is_empty)
        } else {
            (activity as? FilePickerActivity)?.setImportPathResult(filePath)
        }
    }

    /**
     * File.list() returns null when the path is unreadable or not a directory, which falls through
     * to the empty-folder view. For example, "report.PDF" and "Photos" are listed while ".cache"
     * and "notes.txt" are dropped. Kotlin's sortedWith is stable, so entries the second comparator
     * ranks equal keep the name order set by the first sort.
     */
    private fun showFolderContent(path: String) {
        // Folders that are not hidden and files with a supported extension
        val filePickerList = File(path).list()?.asList()
                ?.map {
                    // isFile is captured once here, so filtering and clicks do not query the disk
                    // again.
                    val file = File("$path/$it")
                    FilePickerItem(file, file.isFile)
                }
                ?.filter {
                    (!it.isFile && !it.file.name.startsWith("."))
                    || isSupportedFileExtension(it)
                }
                ?.sortedWith(NameComparator())
                ?.sortedWith(FilePickerItemComparator())

        // Covers both a null listing and a folder whose entries were all filtered out.
        if (filePickerList.isNullOrEmpty()) {
            files_list.hide()
            empty_folder_text.show()
        } else {
            // A new adapter and layout manager are created for each listing.
            adapter = FilePickerAdapter(filePickerList, itemClickCallback)
            files_list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            files_list.adapter = adapter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_file_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pathFromArguments = arguments?.getString(ARGUMENT_PATH_TO_BE_SHOWN_KEY)
        val folderNameFromArguments = arguments?.getString(ARGUMENT_FOLDER_NAME_KEY)
        // Defaults to import mode if the arguments are missing.
        isExportFile = arguments?.getBoolean(ARGUMENT_EXPORT_FILE) ?: false

        val ab: ActionBar? = (activity as FilePickerActivity).supportActionBar
        ab?.title = folderNameFromArguments
        // The save button is shown only in export mode; in import mode it keeps its layout
        // visibility.
        if (isExportFile) {
            save_here_button.show()
            save_here_button.setOnClickListener {
                setExportDirectoryResult(currentPath)
            }
        }

        // Without a path there is nothing to list, so goBack() is called instead.
        pathFromArguments?.let {
            currentPath = it
            showFolderContent(it)
        } ?: goBack()
    }

    /**
     * Export mode ignores file taps because only a folder can be chosen there; import mode returns
     * the tapped file, and a folder tap opens that folder in either mode.
     */
    private val itemClickCallback: (FilePickerItem) -> Unit = { filePickerItem ->
        when {
            filePickerItem.isFile ->
                when {
                    isExportFile -> Unit
                    else -> setImportResultPath(filePickerItem.file.path)
                }
            else -> openFolder(filePickerItem.file)
        }
    }

    private fun openFolder(file: File) {
        fragmentManager?.beginTransaction()?.let {
            // Using replace with addToBackStack lets Back restore the parent folder's fragment,
            // which keeps its own currentPath.
            it.replace(R.id.file_picker_fragment_holder, newInstance(file.path, file.name, isExportFile))
            it.addToBackStack(null)
            it.commit()
        }
    }

    private fun isSupportedFileExtension(it : FilePickerItem) : Boolean {
        // The extension is the text after the last dot: "scan.final.jpg" gives "jpg", while
        // "README" has none and fails the isNotBlank check.
        val s = it.file.extension
        // The match ignores case, so "PDF" or "JPG" files are listed too.
        return s.isNotBlank() && supportedExtensions.any { ext -> ext.equals(s, ignoreCase = true) }
    }

    /**
     * Orders by exact, case-sensitive file name, so "Zeta" sorts before "alpha" because upper-case
     * letters compare lower. The cast means it is used only on FilePickerItem lists.
     */
    private class NameComparator<T>: Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues((o1 as FilePickerItem).file.name, (o2 as FilePickerItem).file.name)
    }

    companion object {
        /**
         * Packs the path, title and mode into arguments so onViewCreated can read them and they
         * survive fragment recreation.
         */
        fun newInstance(pathToBeShown: String, folderName: String, isExportFile: Boolean): FilePickerFragment {
            val args = Bundle()
            args.putString(ARGUMENT_PATH_TO_BE_SHOWN_KEY, pathToBeShown)
            args.putString(ARGUMENT_FOLDER_NAME_KEY, folderName)
            args.putBoolean(ARGUMENT_EXPORT_FILE, isExportFile)

            val fragment = FilePickerFragment()
            fragment.arguments = args
            return fragment
        }

        private const val ARGUMENT_PATH_TO_BE_SHOWN_KEY = "args_path_to_be_shown"
        private const val ARGUMENT_FOLDER_NAME_KEY = "args_folder_name"
        private const val ARGUMENT_EXPORT_FILE = "args_export_file"
    }
}
