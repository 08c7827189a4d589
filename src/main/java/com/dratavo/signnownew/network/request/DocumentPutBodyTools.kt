/*
 * Callers fill the five mutable lists by tool kind and set client_timestamp before Gson serializes
 * the object; the lists start empty, so unused kinds go out as empty arrays.
 */
package com.dratavo.signnownew.network.request

import com.dratavo.signnownew.network.response.tools.BaseToolMetadata
import com.google.gson.annotations.SerializedName

/** PUT document/{id} with what the signer put on the document (the editor's tools). */
class DocumentPutBodyTools {
    /**
     * Stays 0 until a caller sets it.
     */
    @SerializedName("client_timestamp")
    var timestamp: Long = 0

    @SerializedName("texts")
    val texts: MutableList<BaseToolMetadata> = mutableListOf()

    @SerializedName("signatures")
    val signatures: MutableList<BaseToolMetadata> = mutableListOf()

    @SerializedName("checks")
    val checks: MutableList<BaseToolMetadata> = mutableListOf()

    @SerializedName("radiobuttons")
    val radiobuttons: MutableList<BaseToolMetadata> = mutableListOf()

    @SerializedName("attachments")
    val attachments: MutableList<BaseToolMetadata> = mutableListOf()
}
