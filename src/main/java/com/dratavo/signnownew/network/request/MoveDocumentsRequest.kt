/*
 * Gson body with one id string, serialized under the id key.
 */
package com.dratavo.signnownew.network.request

import com.google.gson.annotations.SerializedName

data class MoveDocumentsRequest(@SerializedName("id") val id: String)
