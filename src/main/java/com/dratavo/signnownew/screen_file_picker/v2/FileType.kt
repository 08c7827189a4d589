/*
 * Closed set of file kinds for the picker; isImage is true only for JPG, JPEG and PNG.
 */
package com.dratavo.signnownew.screen_file_picker.v2

sealed class FileType {
    fun isImage(): Boolean = this is JPG || this is JPEG || this is PNG

    object JPG : FileType()
    object JPEG : FileType()
    object PNG : FileType()
    object PDF : FileType()
    object DOC : FileType()
    object DOCX : FileType()
    object Folder : FileType()
    object Unsupported : FileType()
}
