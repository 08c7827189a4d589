/*
 * Gson body wrapping a signature's data string under the data key.
 */
package com.dratavo.signnownew.network.request

import com.google.gson.annotations.SerializedName

data class BodyServerSignature(@SerializedName("data") val data: String)
