/*
 * Holds one listed entry and whether it was a regular file when listed.
 */
package com.dratavo.signnownew.screen_file_picker

import java.io.File

class FilePickerItem(
        val file: File,
        val isFile: Boolean
)
