package com.dratavo.signnownew.data.entity

data class ElectronicConsentInfo(
    var electronicConsentId: String? = null,
    var fieldInviteId: String? = null,
    var electronicConsentText: String? = null,
    var electronicConsentStatus: String? = null
) {

    /**
     * fieldInviteId is not required; the other three must all be non-empty.
     */
    fun containsConsentInfo() = !electronicConsentId.isNullOrEmpty()
            && !electronicConsentText.isNullOrEmpty()
            && !electronicConsentStatus.isNullOrEmpty()

    /**
     * Kotlin's toBoolean gives true only for "true" in any letter case, so null or any other text
     * reads as false.
     */
    fun getConsentStatus() = electronicConsentStatus?.toBoolean() ?: false

    companion object {
        private const val ID = "electronic_consent_id"
        private const val FIELD_INVITE_ID = "field_invite_consent_id"
        private const val TEXT = "electronic_consent_text"
        private const val STATUS = "electronic_consent_status"
    }
}
