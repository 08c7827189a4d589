/*
 * Declares per-user role storage: a Single load, single or bulk inserts, and whole-user deletion.
 */
package com.dratavo.signnownew.data.dao

import com.dratavo.signnownew.data.entity.RoleLocal

import io.reactivex.Single

interface RoleDao {

    fun getRoles(userId: String): Single<List<RoleLocal>>

    fun insertRole(role: RoleLocal)

    fun insertRoles(roles: List<RoleLocal>)

    fun deleteRoles(userId: String)
}
