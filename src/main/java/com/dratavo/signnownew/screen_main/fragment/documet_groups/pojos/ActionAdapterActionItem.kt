/*
 * Holds one action row for a list adapter, with its step, document, view-only flag and selection
 * state.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

data class ActionAdapterActionItem(
    val actionName: String?,
    val stepNumber: Int,
    val isViewOnlyAction: Boolean,
    val docName: String?,
    val docId: String?,
    val isSelected: Boolean = false,
    val isClickable: Boolean = true
) : AdapterItem(actionName)
