/*
 * Copies each role name onto the fields whose roleId matches that role's id, and does nothing when
 * fields is null, when no role matches or when the name is null.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.RoleLocal
import com.dratavo.signnownew.screen_editor.LocalFields
import io.reactivex.functions.Function

class RoleNameApplier(
        private val fields: LocalFields?
) : Function<List<RoleLocal>, Unit> {

    override fun apply(roles: List<RoleLocal>) {

        fields?.getFields()?.forEach { field ->

            roles.firstOrNull { it.id == field.roleId }?.name?.let { value ->
                if (value != field.role) {
                    field.role = value
                }
            }
        }
    }
}
