/*
 * Converts stored FolderLocal rows to FolderContent items in input order, copying id, name and
 * creation time and using the stored document count as the inner item count; an empty list yields
 * an empty list.
 */
package com.dratavo.signnownew.utils.mapper

import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.screen_main.FolderContent
import io.reactivex.functions.Function

class FolderLocalListMapper : Function<List<FolderLocal>, List<FolderContent>> {
    override fun apply(from: List<FolderLocal>): List<FolderContent> {
        val to = ArrayList<FolderContent>(from.size)

        for (folderLocal in from) {
            to.add(
                FolderContent(
                    id = folderLocal.id,
                    name = folderLocal.name,
                    created = folderLocal.created,
                    innerItemsCount = folderLocal.documentsCount
                )
            )
        }

        return to
    }
}
