/*
 * Result of loading plan details: either the error or the loaded list.
 */
package com.dratavo.signnownew.screen_upgrade

sealed class SetupResult {
    data class Failed(val error: Throwable) : SetupResult()
    data class Ready(val planDetails: List<PlanDetails>) : SetupResult()
}
