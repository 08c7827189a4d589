/*
 * The id is nested one level down, so callers read it as data.id.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** Answer of GET sample/{uid}: {data:{id}}. */
data class DemoGuideDocumentIdResponse(@SerializedName("data") val data: Data) {
    data class Data(@SerializedName("id") val id: String)
}
