package com.dratavo.signnownew.screen_main.fragment.experiment.base

/**
 * A screen with an add button (documents, groups, teams).
 */
interface OnAddButtonClickListener {
    fun onAddClicked()
}
