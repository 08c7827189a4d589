package com.dratavo.signnownew.pdf_utils.data

import com.dratavo.signnownew.k.d.SelectableItem

/** One page slot of the rendered document, as the page provider keeps them. */
typealias RenderItem = SelectableItem
