/*
 * Gson request body: each nullable property serializes under the snake_case key its annotation
 * names.
 */
package com.dratavo.signnownew.screen_main.password_request

import com.google.gson.annotations.SerializedName

data class PasswordRequestBody(
    @SerializedName("authentication_type") val authType: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("fieldinvite_id") val fieldInviteId: String?
)
