/*
 * Sorts non-file items ahead of files; two items of the same kind compare as 0, so a stable sort
 * keeps their existing order.
 */
package com.dratavo.signnownew.screen_file_picker

import java.util.Comparator

class FilePickerItemComparator : Comparator<FilePickerItem> {

    override fun compare(o1: FilePickerItem, o2: FilePickerItem): Int {
        return when {
            o1.isFile && o2.isFile.not() -> 1
            o1.isFile.not() && o2.isFile -> -1
            else -> 0
        }
    }
}
