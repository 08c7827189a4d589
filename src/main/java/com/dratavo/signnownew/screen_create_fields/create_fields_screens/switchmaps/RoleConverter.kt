/*
 * Maps between the screen's role items and stored roles, stamping the document id on the way in.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps

import com.dratavo.signnownew.data.entity.RoleLocal
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.diff.RolesAdapter.RoleItemCreateField

object RoleConverter {

        fun toRoleLocal(role: RoleItemCreateField, documentId: String) = RoleLocal(
            id = role.id,
            name = role.name,
            documentId = documentId,
            signingOrder = "1"
        )

        /**
         * Drops the document id and signing order, and leaves isSelected at the item's default.
         */
        fun toRoleItems(roles: List<RoleLocal>): List<RoleItemCreateField> {
            return roles.map {
                RoleItemCreateField(
                    name = it.name,
                    id = it.id
                )
            }
        }

        fun toRoleLocals(roles: List<RoleItemCreateField>, documentId: String) =
            roles.map { toRoleLocal(it, documentId) }

}
