package com.dratavo.signnownew.network.response.tos

import com.google.gson.annotations.SerializedName

/** The terms of service state of the user: {agreement:{id, status}}. */
data class TosAgreement(@SerializedName("agreement") val agreement: Agreement?) {
    data class Agreement(
        @SerializedName("id") val id: String?,
        @SerializedName("status") val status: String?
    )
}
