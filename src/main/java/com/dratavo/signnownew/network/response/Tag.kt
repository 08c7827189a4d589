package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** A tag of a document (tags[]). */
data class Tag(@SerializedName("name") val name: String?) {
    object Tags {
        val ELECTRONIC_CONSENT_SUPPORT = Tag("electronic_consent_support")
    }
}
