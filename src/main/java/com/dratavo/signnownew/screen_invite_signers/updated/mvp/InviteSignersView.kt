package com.dratavo.signnownew.screen_invite_signers.updated.mvp

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_invite_signers.updated.data.InviteSignersItem

/** The invite signers screen as [InviteSignersPresenter] drives it. */
interface InviteSignersView : BaseView {

    fun displayItems(items: List<InviteSignersItem>)

    /** The invites went out; the flag tells whether the completion option is not to e-mail the document. */
    fun showSuccessfulDialog(isCompletionOptionDoNotSend: Boolean)
}
