/*
 * Adds to BaseView the callback that shows the loaded document's name.
 */
package com.dratavo.signnownew.screen_email_via_signnow

import com.dratavo.signnownew.mvp.BaseView

interface EmailViaSignnowView : BaseView {
    fun showDocumentName(name: String)
}
