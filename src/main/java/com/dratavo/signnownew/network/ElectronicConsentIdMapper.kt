package com.dratavo.signnownew.network

import com.dratavo.signnownew.network.response.ElectronicConsentUpdateResponseWithoutId
import d.b.y.e_2

class ElectronicConsentIdMapper(private val fieldInviteId: String) :
    e_2<ElectronicConsentUpdateResponseWithoutId, FieldInviteIdConsentId> {
    /**
     * A missing consent id becomes an empty string, so consentId here is never null.
     */
    override fun apply(t: ElectronicConsentUpdateResponseWithoutId): FieldInviteIdConsentId =
        FieldInviteIdConsentId(fieldInviteId, t.consentId ?: "")
}
