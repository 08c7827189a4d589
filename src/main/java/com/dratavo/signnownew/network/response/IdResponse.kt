/*
 * Holds only the id key of a JSON answer.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class IdResponse(@SerializedName("id") val id: String)
