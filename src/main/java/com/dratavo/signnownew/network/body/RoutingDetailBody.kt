/*
 * Builds the routing body from Role objects: fromRoles maps each role, in list order, to a
 * RoutingDetail of its id, name and signing order, and sets the template flag.
 */
package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

import com.dratavo.signnownew.network.response.Role

/** PUT document/{id}/template/routing/detail: the signing steps of the roles. */
data class RoutingDetailBody(
    @SerializedName("template_data") val templateData: List<RoutingDetail>,
    @SerializedName("template") val template: Boolean
) {
    /**
     * signing_order is sent as a string, just as Role holds it.
     */
    data class RoutingDetail(
        @SerializedName("role_id") val roleId: String,
        @SerializedName("role") val role: String,
        @SerializedName("signing_order") val signingOrder: String
    )

    companion object {
        fun fromRoles(roles: List<Role>, template: Boolean) =
            RoutingDetailBody(roles.map { RoutingDetail(it.roleId, it.name, it.signingOrder) }, template)
    }
}
