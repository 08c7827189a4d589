package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

/**
 * Header row of a step in the invite steps list.
 */
data class StepData(
    override var stepNumber: Int
) : StepItem(stepNumber) {

    // A header comes before everything else of its step.
    override fun compareTo(other: StepItem): Int {
        return when (other) {
            is StepAdd -> -1
            is StepData -> stepNumber - other.stepNumber
            else -> if (stepNumber <= other.stepNumber) -1 else 1
        }
    }
}
