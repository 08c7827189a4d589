package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

/**
 * A row of the select-actions list (a document name or an action); the same type as [AdapterItem].
 */
typealias BaseActionAdapterItem = AdapterItem
