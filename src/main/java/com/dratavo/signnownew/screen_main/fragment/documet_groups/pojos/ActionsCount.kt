/*
 * Wraps a single integer holding a count of actions, nothing more.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

data class ActionsCount(
    val count: Int
)
