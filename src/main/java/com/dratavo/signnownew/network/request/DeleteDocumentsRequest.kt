/*
 * Gson request body holding one id under the id key.
 */
package com.dratavo.signnownew.network.request

import com.google.gson.annotations.SerializedName

data class DeleteDocumentsRequest(@SerializedName("id") val id: String)
