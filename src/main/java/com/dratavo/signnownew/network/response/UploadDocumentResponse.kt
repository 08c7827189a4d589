/*
 * Holds only the id key of the upload answer.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class UploadDocumentResponse(@SerializedName("id") val id: String)
