package com.dratavo.signnownew.network.response.pn

import com.google.gson.annotations.SerializedName

/** Event data of a push about a field invite (sent, signed or cancelled) of the document [documentId]. */
class FieldInvite : EventData() {
    @SerializedName("document_id")
    val documentId: String? = null
}
