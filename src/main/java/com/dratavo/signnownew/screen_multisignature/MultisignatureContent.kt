/*
 * Defines the rows a multisignature list can show: two fixed stub rows and signature entries
 * carrying a default flag, content, id and timestamp.
 */
package com.dratavo.signnownew.screen_multisignature

sealed class MultisignatureContent {
    object MessageStub : MultisignatureContent()
    object EmptyStub : MultisignatureContent()
    data class SignatureContent(
        val isDefault: Boolean = false,
        val content: String? = null,
        val id: String? = "",
        val timestamp: Long
    ) : MultisignatureContent()
}
