/*
 * Forwards each role save, delete and read straight to RoleDao, with no caching or mapping of its
 * own.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.dao.RoleDao
import com.dratavo.signnownew.data.entity.RoleLocal
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Roles kept through RoleDao, which keys them by document id.
 */
class RoleStorageImpl : RoleStorage, KoinComponent {
    private val roleDao: RoleDao by inject()

    override fun saveRole(workflowRole: RoleLocal) = roleDao.insertRole(workflowRole)

    /**
     * The single id is handed to deleteRoles as given, so what is removed is whatever RoleDao
     * matches on that id.
     */
    override fun deleteRole(roleId: String) = roleDao.deleteRoles(roleId)

    override fun saveRoles(workFlowRoles: List<RoleLocal>) = roleDao.insertRoles(workFlowRoles)

    override fun getRoles(userId: String): Single<List<RoleLocal>> = roleDao.getRoles(userId)
}
