/*
 * Placeholder entry for adding a step; its text defaults to the add-step resource string, and it
 * compares greater than anything, even another StepAdd.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

data class StepAdd(
    val text: String? = ResourceUtils.getString(R.string.add_step),
    override var stepNumber: Int
) : StepItem(stepNumber) {

    override fun compareTo(other: StepItem): Int {
        return 1
    }
}
