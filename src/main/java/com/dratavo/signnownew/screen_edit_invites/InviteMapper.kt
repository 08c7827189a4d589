/*
 * Turns server invite responses into RoleInviteItem rows for one folder, computing the days figure
 * from each invite's expiration time and the current clock, and treating a null reassign flag as
 * false.
 */
package com.dratavo.signnownew.screen_edit_invites

import com.dratavo.signnownew.network.response.FieldInvite
import com.dratavo.signnownew.utils.DateUtils

class InviteMapper {

    fun mapInvites(invites: List<FieldInvite>, folderId: String): List<RoleInviteItem> =
        invites.map { mapInvite(it, folderId) }

    fun mapInvite(invite: FieldInvite, folderId: String): RoleInviteItem =
        RoleInviteItem(
            invite.id,
            folderId,
            invite.roleId,
            invite.role,
            invite.status,
            DateUtils.daysBetween(invite.expirationTime, System.currentTimeMillis()).toInt(),
            invite.reminder,
            invite.reassign ?: false,
            invite.email
        )
}
