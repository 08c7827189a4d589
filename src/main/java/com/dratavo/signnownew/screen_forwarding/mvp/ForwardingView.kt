package com.dratavo.signnownew.screen_forwarding.mvp

import com.dratavo.signnownew.mvp.BaseView

/**
 * Implemented by ForwardingActivity; called by the presenter after a successful forward.
 */
interface ForwardingView : BaseView {
    /**
     * Return control back to editor.
     */
    fun returnToEditor()
}
