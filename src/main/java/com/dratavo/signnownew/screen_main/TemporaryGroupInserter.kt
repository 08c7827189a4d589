package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.screen_main.drawer.DocumentGroupItem
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

/**
 * Copies the groups into a new list, so the caller's list is never changed.
 */
internal object TemporaryGroupInserter : (List<DocumentGroupItem>) -> List<DocumentGroupItem> {
    override fun invoke(groups: List<DocumentGroupItem>): List<DocumentGroupItem> {
        return ArrayList<DocumentGroupItem>().apply {
            addAll(groups)
            // An empty input stays empty, and no placeholder group is added.
            if (isNotEmpty()) {
                // The placeholder becomes the third entry, or the last one in a shorter list.
                // For example, [A, B, C] gives [A, B, group, C].
                add(
                    minOf(2, size),
                    DocumentGroupItem(
                        "TEMPORARY_DOCUMENT_GROUP_ID",
                        ResourceUtils.getString(R.string.document_groups),
                        "",
                        FolderType.DOCUMENT_GROUPS
                    )
                )
            }
        }
    }
}
