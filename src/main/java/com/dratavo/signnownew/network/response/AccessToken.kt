package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** The token pair of a session (oauth2/token). */
data class AccessToken(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("expires_in") val expiresIn: Long?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("scope") val scope: String?
) {
    companion object {
        /** A raw support token: sent as bearer, with nothing to refresh it. */
        fun supportAccessToken(accessToken: String) = AccessToken(accessToken, "bearer", 0, "", "*")
    }
}
