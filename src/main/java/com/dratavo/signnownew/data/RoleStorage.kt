/*
 * Defines saving, deleting and per-user loading of RoleLocal records. Only getRoles returns an Rx
 * Single.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.entity.RoleLocal
import io.reactivex.Single

interface RoleStorage {
    fun saveRole(workflowRole: RoleLocal)

    fun deleteRole(roleId: String)

    fun saveRoles(workFlowRoles: List<RoleLocal>)

    fun getRoles(userId : String): Single<List<RoleLocal>>
}
