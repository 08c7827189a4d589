package com.dratavo.signnownew.screen_invite_signers.model

/**
 * Status of a field invite as the server writes it.
 */
enum class FieldInviteStatus(val statusTitle: String) {
    PENDING("pending")
}
