package com.dratavo.signnownew.screen_invite_signers.updated.items

import com.dratavo.signnownew.data.entity.RoleLocal
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem

/**
 * The default for optionsData reads role!!.name, so omitting optionsData while passing a null role
 * throws at construction.
 */
data class RoleItem(
    var role: RoleLocal,
    var fulfiller: String = "none",
    var signingStep: Int = 1,
    var optionsData: AdvancedOptionsRoleItem = AdvancedOptionsRoleItem(
        role!!.name
    ),
    var signerEmail: String? = "",
    var roleIndex: Int = 0
) : InvitesListItem {
    /**
     * A role of step n sorts after the step n header but before CC entries and stubs of step n.
     * Two roles with the same step compare as equal, so a stable sort keeps their existing order.
     */
    override fun compareTo(other: InvitesListItem): Int {
        return when (other) {
            is InvitesGeneralSettingsItem -> 1
            is InvitesDocumentPreviewItem -> 1
            is AdvancedOptionsItem -> -1
            is InvitesCCEmailsItem -> -1
            is InvitesEmailDataItem -> -1
            is CCEmailItem -> if (this.signingStep <= other.step) -1 else 1
            is SigningStepItem -> if (this.signingStep < other.stepNumber) -1 else 1
            is RoleItem -> this.signingStep.compareTo(other.signingStep)
            is LastInvitesItem -> 1
            is InvitesStepStubItem -> if (this.signingStep <= other.step) -1 else 1
            else -> 0
        }
    }

}
