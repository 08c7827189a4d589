/*
 * The view receives the link dto, rewritten link strings and failure notices from the presenter.
 */
package com.dratavo.signnownew.view.dialogues.singning_link

import com.dratavo.signnownew.mvp.BaseView

interface SigningLinkView : BaseView {

    fun showSigningDto(dto: SigningLinkDto)
    fun showLink(link: String)
    fun showError()
}
