/*
 * A link's url and an optional url_no_signup variant.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("url") val url: String,
    @SerializedName("url_no_signup") val urlNoSignUp: String?
)
