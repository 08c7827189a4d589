/*
 * Pairs the field invite id given at construction with the consent id from an update response,
 * using an empty string when the response has none.
 */
package com.dratavo.signnownew.network

import com.dratavo.signnownew.network.response.ElectronicConsentUpdateResponseWithoutId
import io.reactivex.functions.Function

class ElectronicConsentIdMapper(private val fieldInviteId: String) :
    Function<ElectronicConsentUpdateResponseWithoutId, FieldInviteIdConsentId> {
    override fun apply(t: ElectronicConsentUpdateResponseWithoutId): FieldInviteIdConsentId =
        FieldInviteIdConsentId(fieldInviteId, t.consentId ?: "")
}
