/*
 * Callback contract through which the creation presenter delivers a new group's id.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation

import com.dratavo.signnownew.mvp.BaseView

interface CreateDocumentGroupsView : BaseView {
    fun onGroupCreated(groupId: String)
}
