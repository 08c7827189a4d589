package com.dratavo.signnownew.k.d

import kotlinx.android.parcel.Parcelize

/** A page the document already has; index is its page in the PDF. */
@Parcelize
data class DocumentPageItem(
    override var index: Int,
    override var count: Int = 0,
    override var page: Int = 0,
    override var limit: Int = 0
) : SelectableItem

/** A blank page added to the document. */
@Parcelize
data class NewPageItem(
    override var index: Int,
    override var count: Int = 0,
    override var page: Int = 0,
    override var limit: Int = 0
) : SelectableItem
