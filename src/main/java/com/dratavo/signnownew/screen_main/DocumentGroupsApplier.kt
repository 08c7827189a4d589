/*
 * RxJava map step that passes each group list to TemporaryGroupInserter, which returns a new list
 * with a placeholder group at index min(2, size). An empty list stays empty.
 */
package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.screen_main.drawer.DocumentGroupItem
import io.reactivex.functions.Function

internal object DocumentGroupsApplier :
    Function<List<DocumentGroupItem>, List<DocumentGroupItem>> {
    override fun apply(t: List<DocumentGroupItem>): List<DocumentGroupItem> {
        return TemporaryGroupInserter(t)
    }
}
