/*
 * Folder row for the folder list; title falls back to an empty string when name is null, and
 * innerItemsCount is -1 unless given.
 */
package com.dratavo.signnownew.screen_main

data class FolderContent(
        override val id: String?,
        override val name: String?,
        override val created: Long,
        private val innerItemsCount: Int = -1,
        private val enabled: Boolean = true
) : FolderListContent(id, name, created) {

    override val contentStatus: String
        get() = ""

    override val title: String
        get() = name ?: ""

    fun isEnabled(): Boolean = enabled
    fun getInnerItemsCount(): Int = innerItemsCount
}
