/*
 * Success or failure outcome, each tagged with whether it concerns initials rather than the full
 * signature.
 */
package com.dratavo.signnownew.screen_account.change_personal_info

sealed class ExportResult(open val isInitials: Boolean) {

    data class Success(override val isInitials: Boolean) : ExportResult(isInitials)

    data class Fail(override val isInitials: Boolean) : ExportResult(isInitials)
}
