/*
 * Holds a field invite id together with its consent id; either may be null.
 */
package com.dratavo.signnownew.network

data class FieldInviteIdConsentId(val fieldInviteId: String?, val consentId: String?)
