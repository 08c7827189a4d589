package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

/**
 * The rows of one step: its header, its actions and its "add action" row.
 */
data class FullStep(
    val stepData: StepData?,
    val actions: List<StepAction>,
    val addAction: AddActionItem?,
    val stepNumber: Int
)
