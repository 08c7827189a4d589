/*
 * Action entry of an InviteStep: e-mail, optional role_name, action kind and document id,
 * serialized by Gson.
 */
package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

data class InviteAction(
    @SerializedName("email") val email: String,
    @SerializedName("role_name") val roleName: String?,
    @SerializedName("action") val actionType: String,
    @SerializedName("document_id") val documentId: String
)
