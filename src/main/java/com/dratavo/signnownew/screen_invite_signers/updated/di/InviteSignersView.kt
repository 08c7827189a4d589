/*
 * Screen contract for inviting signers: shows the list of invite items and toggles a progress
 * indicator.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesListItem

interface InviteSignersView : BaseView {

	fun showSigners(signers: List<InvitesListItem>)
	fun setProgressVisible(visible: Boolean)

}
