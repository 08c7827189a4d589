/*
 * Carries a nullable user email and document title for role settings.
 */
package com.dratavo.signnownew.screen_invite_signers.experiment.mvvm

data class OpenRoleSettingsData(
    val userEmail: String?,
    val documentTitle: String?
)
