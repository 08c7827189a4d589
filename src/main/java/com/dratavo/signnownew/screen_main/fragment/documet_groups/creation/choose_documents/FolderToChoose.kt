/*
 * Folder entry for the chooser list that exposes its constructor name and id as `name` and `id`.
 * Two folders are equal when both values match, and `hashCode` mixes the same two values so equal
 * folders hash alike.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

class FolderToChoose(private val folderName: String, private val folderId: String) :
    DocFolderBase(folderName, folderId) {
    override val name: String
        get() = folderName

    val id: String
        get() = folderId

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }
            other is FolderToChoose -> {
                name == other.name && id == other.id
            }
            else -> {
                false
            }
        }
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // For name hash n and id hash i the result is 31 * n + i.
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "FolderToChoose(name=$name, id=$id)"
    }
}
