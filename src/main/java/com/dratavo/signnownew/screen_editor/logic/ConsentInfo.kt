/*
 * Holds consent details: the invite id, the consent text and whether consent is still not
 * accepted.
 */
package com.dratavo.signnownew.screen_editor.logic

data class ConsentInfo(
        val fieldsInviteId: String?,
        val consentText: String?,
        val statusIsNotAccepted: Boolean
)
