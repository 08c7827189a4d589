/*
 * Holds one entry in the v2 picker: its title, path and type. It also chooses the icon drawn for
 * the entry and defines an ordering that puts folders first.
 */
package com.dratavo.signnownew.screen_file_picker.v2

import androidx.annotation.DrawableRes
import com.signnow.android.appliance.R

data class DisplayedFile(
    val id: String?, val title: String, val filePath: String, val fileType: FileType
) : Comparable<DisplayedFile> {

    @get:DrawableRes
    val iconRes: Int
        get() {
            // This generic icon is the default. Folder and Unsupported types keep it, because no
            // branch replaces it for them.
            var iconRes = R.drawable.ic_file

            when {
                fileType == FileType.PDF -> iconRes = R.drawable.ic_pdf_file
                fileType == FileType.DOC || fileType == FileType.DOCX -> iconRes = R.drawable.ic_doc_file
                fileType == FileType.Unsupported -> Unit
            }

            return iconRes
        }

    /**
     * Two folders, or two non-folders, compare as 0, so the order inside each group depends on the
     * sort being stable.
     */
    override fun compareTo(other: DisplayedFile): Int {
        return when {
            fileType == FileType.Folder && other.fileType != FileType.Folder -> -1
            fileType != FileType.Folder && other.fileType == FileType.Folder -> 1
            else -> 0
        }
    }
}
