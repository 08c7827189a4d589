/*
 * Describes one CC recipient tied to a signing step number, with name and email defaulting to
 * empty strings.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.items

data class CCEmailItem(
    var step: Int,
    var name: String = "",
    var email: String = ""
) : InvitesListItem {

    /**
     * A tie on step goes after roles and step items but before stubs: at step 2, a role of step 2
     * gives 1 and a stub of step 2 gives -1.
     */
    override fun compareTo(other: InvitesListItem): Int {

        return when (other) {
            is InvitesGeneralSettingsItem -> 1
            is InvitesDocumentPreviewItem -> 1
            is AdvancedOptionsItem -> -1
            is InvitesCCEmailsItem -> -1
            is InvitesEmailDataItem -> -1
            is RoleItem -> if (this.step < other.signingStep) -1 else 1
            is SigningStepItem -> if (this.step < other.stepNumber) -1 else 1
            is LastInvitesItem -> 1
            is InvitesStepStubItem -> if (this.step <= other.step) -1 else 1
            else -> 0
        }
    }

}
