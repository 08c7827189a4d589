/*
 * Wraps FolderComparator as an RxJava Function so that a map step can sort folder lists; it sorts
 * the list it is given and returns that same list.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.screen_main.FolderComparator
import io.reactivex.functions.Function
import java.util.Collections

object FolderSorter : Function<List<FolderLocal>, List<FolderLocal>> {
    fun sort(list: List<FolderLocal>): List<FolderLocal> {
        Collections.sort(list, FolderComparator())
        return list
    }

    override fun apply(t: List<FolderLocal>): List<FolderLocal> = sort(t)
}
