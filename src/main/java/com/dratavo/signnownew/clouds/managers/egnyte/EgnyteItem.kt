package com.dratavo.signnownew.clouds.managers.egnyte

/** A file or folder in an Egnyte listing. */
class EgnyteItem(val name: String, val path: String, private val type: Int) {

    fun title() = name

    fun type() = type

    companion object {
        const val TYPE_FILE = 0
        const val TYPE_FOLDER = 1
    }
}
