/*
 * Lists one directory's entries as DisplayedFile items for a file picker and publishes them
 * through filesLiveData. loadData reads the names under a path, types each with
 * FileUtils.getDocType, drops hidden folders, sorts by title and applies an optional text filter.
 * A null path goes to processError instead and leaves the LiveData unchanged.
 */
package com.dratavo.signnownew.screen_file_picker.v2.device

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.screen_file_picker.v2.DisplayedFile
import com.dratavo.signnownew.screen_file_picker.v2.FileType
import com.dratavo.signnownew.utils.helpers.FileUtils
import java.io.File
import java.util.UUID

/**
 * Device files screen view model
 */
class DeviceFilesViewModel(path: String) : BaseViewModel() {

    val filesLiveData = MutableLiveData<List<DisplayedFile>>()

    fun loadData(path: String?, filterPredicate: String? = null) {
        if (path == null) {
            processError(RuntimeException("no passed path"))
            return
        }
        // File.list() returns null when the path is not a readable directory, so that case yields
        // an empty list rather than an error. Each load makes new random ids, so ids differ
        // between calls.
        val files = File(path).list()?.asSequence()
                ?.map { name ->
                    val file = File("$path/$name")
                    val docType = FileUtils.getDocType(
                            file
                    )
                    DisplayedFile(
                            UUID.randomUUID().toString(),
                            name,
                            file.path,
                            docType
                    )
                }?.filterNot { displayedFile ->
                    displayedFile.fileType == FileType.Folder && displayedFile.title.startsWith(".")
                }?.sortedBy { it.title }
                ?.filterNotNull()
                ?.filter { displayedFile ->
                    filterPredicate?.let {
                        // A blank predicate removes every entry, while a null predicate keeps all
                        // of them.
                        if (it.isBlank()) {
                            false
                        } else if (it.isNotBlank()) {
                            // Keeps only non-folder entries whose title contains the text,
                            // ignoring case: with "doc", "MyDoc.pdf" stays but a folder "docs" is
                            // dropped.
                            !(displayedFile.fileType == FileType.Folder
                                    || !displayedFile.title.contains(
                                    it,
                                    ignoreCase = true
                            ))
                        } else {
                            processError(RuntimeException("undefined predicate : $it"))
                            true
                        }
                    } ?: true
                }?.toList() ?: listOf()
        // Setting value directly means loadData must run on the main thread.
        filesLiveData.value = files
    }

}
