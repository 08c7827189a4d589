/*
 * Common sortable base for step entries, each with a mutable step number.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

abstract class StepItem(open var stepNumber: Int) : Comparable<StepItem> {

    companion object
}
