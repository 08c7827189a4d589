package com.dratavo.signnownew.screen_invite_signers.model

/**
 * One on-complete option: the value sent to the server and the label shown for it.
 */
data class CompletionItem(
    val key: String,
    val displayedValue: String
)
