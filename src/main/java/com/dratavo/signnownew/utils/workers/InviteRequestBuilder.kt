/*
 * Turns a list of roles into an InviteRequest that assigns every role to the user's own primary
 * email.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.request.Invite
import com.dratavo.signnownew.network.request.InviteRequest
import com.dratavo.signnownew.network.response.Role

class InviteRequestBuilder(
        private val user: UserLocal
) : (List<Role>) -> InviteRequest {

    override fun invoke(roles: List<Role>): InviteRequest {

        // Builds one invite per role in list order, so an empty list gives a request with no
        // invites.
        val invites = roles.map {

            Invite(it.roleId, user.primaryEmail)
        }

        return InviteRequest(user.primaryEmail, invites)
    }
}
