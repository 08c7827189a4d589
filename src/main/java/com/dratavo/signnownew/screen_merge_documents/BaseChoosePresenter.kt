/*
 * Open presenter base that ties a presenter to a ChooseDocumentsView and adds no behavior of its
 * own.
 */
package com.dratavo.signnownew.screen_merge_documents

import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.ChooseDocumentsView
import signnow.base.sn_base.mvp.BasePresenter

open class BaseChoosePresenter<V : ChooseDocumentsView> : BasePresenter<V>()
