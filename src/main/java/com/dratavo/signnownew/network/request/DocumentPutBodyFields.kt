package com.dratavo.signnownew.network.request

import com.google.gson.annotations.SerializedName

/** PUT document/{id} with the fields laid out on the document (the editor's LocalFields). */
class DocumentPutBodyFields {
    @SerializedName("client_timestamp")
    var timestamp: Long = 0

    @SerializedName("fields")
    val fields: MutableList<Any> = mutableListOf()
}
