package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

/**
 * "Add action" row closing a step in the invite steps list.
 */
data class AddActionItem(
    override var stepNumber: Int
) : StepItem(stepNumber) {

    // Comes after everything else of its step.
    override fun compareTo(other: StepItem): Int {
        return when (other) {
            is StepAdd -> -1
            is AddActionItem -> stepNumber - other.stepNumber
            else -> if (stepNumber >= other.stepNumber) 1 else -1
        }
    }
}
