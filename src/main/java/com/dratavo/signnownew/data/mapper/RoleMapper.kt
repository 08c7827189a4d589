/*
 * Maps server roles into RoleLocal rows tied to a given document id, keeping the input order.
 */
package com.dratavo.signnownew.data.mapper

import com.dratavo.signnownew.data.entity.RoleLocal
import com.dratavo.signnownew.network.response.Role

class RoleMapper {

    fun mapRoles(documentId: String, roles: List<Role>): List<RoleLocal> {
        val rolesList = mutableListOf<RoleLocal>()

        roles.forEach {
            rolesList.add(mapRole(documentId, it))
        }

        return rolesList
    }

    /**
     * Copies the role id, name and signing order, and attaches the caller's document id.
     */
    fun mapRole(documentId: String, role: Role): RoleLocal {
        return RoleLocal(
            id = role.roleId,
            name = role.name,
            documentId = documentId,
            signingOrder = role.signingOrder
        )
    }
}
