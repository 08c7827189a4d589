/*
 * Marks a placeholder position for a step number: it sorts after the roles, step items and CC
 * entries of its own step and before those of later steps.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.items

data class InvitesStepStubItem(
    var step: Int
) : InvitesListItem {
    override fun compareTo(other: InvitesListItem): Int {
        return when (other) {
            is InvitesGeneralSettingsItem -> 1
            is RoleItem -> if (this.step < other.signingStep) -1 else 1
            is SigningStepItem -> if (this.step < other.stepNumber) -1 else 1
            is CCEmailItem -> if (this.step < other.step) -1 else 1
            is LastInvitesItem -> 1
            else -> 0
        }
    }
}
