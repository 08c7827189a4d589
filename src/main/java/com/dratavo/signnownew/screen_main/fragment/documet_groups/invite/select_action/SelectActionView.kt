/*
 * Lets the select-actions presenter hand the screen its flat list of document-name rows and action
 * rows.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.invite.select_action

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.BaseActionAdapterItem

interface SelectActionView : BaseView {
    fun showActionsList(listActionsToShow: List<BaseActionAdapterItem>)
}
