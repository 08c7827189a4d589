/*
 * Maps four nullable electronic consent values to Room column names, with a completeness check and
 * a boolean reading of the stored status text.
 */
package com.dratavo.signnownew.data.entity

import androidx.room.ColumnInfo

data class ElectronicConsentInfo(
    @ColumnInfo(name = ID)
    var electronicConsentId: String? = null,
    @ColumnInfo(name = FIELD_INVITE_ID)
    var fieldInviteId: String? = null,
    @ColumnInfo(name = TEXT)
    var electronicConsentText: String? = null,
    @ColumnInfo(name = STATUS)
    var electronicConsentStatus: String? = null
) {

    /**
     * True only when the id, text and status are all non-null and non-empty; the field invite id
     * is not checked.
     */
    fun containsConsentInfo() = !electronicConsentId.isNullOrEmpty()
            && !electronicConsentText.isNullOrEmpty()
            && !electronicConsentStatus.isNullOrEmpty()

    /**
     * A null status gives false; otherwise only "true", in any case, gives true, so "yes" gives
     * false.
     */
    fun getConsentStatus() = electronicConsentStatus?.toBoolean() ?: false

    companion object {
        private const val ID = "electronic_consent_id"
        private const val FIELD_INVITE_ID = "field_invite_consent_id"
        private const val TEXT = "electronic_consent_text"
        private const val STATUS = "electronic_consent_status"
    }
}
