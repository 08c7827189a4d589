/*
 * Callback contract shared by the demo-guide, document and folder holders. Each holder calls only
 * the methods that apply to its kind of row.
 */
package com.dratavo.signnownew.screen_main.d0

import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.GuideAction

interface OnItemClickListener {
    fun onDemoAction(action: GuideAction)
    fun onMoreClick(item: FolderListContent)
    /**
     * FolderViewHolder returns this value directly from its long-click handler.
     */
    fun onItemLongClick(item: FolderListContent): Boolean
    fun onItemToggle(item: FolderListContent)
    fun onItemClick(item: FolderListContent)
}
