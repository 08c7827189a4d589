/*
 * View contract that adds signer selection, signer moves between positions and close requests to
 * BaseView.
 */
package com.dratavo.signnownew.screen_edit_invites.replace_signer

import com.dratavo.signnownew.mvp.BaseView

interface ReplaceSignerView : BaseView {
    fun onSignerSelected(position: Int)
    fun onSignerMoved(from: Int, to: Int)
    fun onCloseRequested()
}
