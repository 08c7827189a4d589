/*
 * Carries the single string read from the token key.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class ShortToken(@SerializedName("token") val token: String)
