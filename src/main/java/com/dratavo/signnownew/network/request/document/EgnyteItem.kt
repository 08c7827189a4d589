package com.dratavo.signnownew.network.request.document

/** A file or folder of an Egnyte listing. */
data class EgnyteItem(val name: String, val path: String, val type: Int) {

    fun title(): String = name

    fun type(): Int = type

    companion object {
        const val TYPE_FILE = 0
        const val TYPE_FOLDER = 1
    }
}
