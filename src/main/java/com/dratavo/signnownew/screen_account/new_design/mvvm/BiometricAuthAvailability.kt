/*
 * Holds device biometric support and whether the current user enabled it.
 */
package com.dratavo.signnownew.screen_account.new_design.mvvm

data class BiometricAuthAvailability(
    val isAvailableOnDevice: Boolean,
    val isEnabledForCurrentUser: Boolean
)
