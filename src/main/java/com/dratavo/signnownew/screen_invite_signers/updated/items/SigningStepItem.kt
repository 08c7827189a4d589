/*
 * Describes a signing step item with removable and disabled flags; it opens its step, sorting
 * ahead of that step's roles, CC entries and stubs.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.items

data class SigningStepItem(
    var stepNumber: Int,
    val removable: Boolean,
    val disabled: Boolean = false
) : InvitesListItem {
    override fun compareTo(other: InvitesListItem): Int {
        // No branch returns 0: two items of step 3 each return 1 against the other, and any type
        // not listed gets -1.
        return when (other) {
            is InvitesGeneralSettingsItem -> 1

            is InvitesDocumentPreviewItem -> 1

            is SigningStepItem -> if (this.stepNumber < other.stepNumber) -1 else 1

            is InvitesCCEmailsItem -> -1
            is InvitesEmailDataItem -> -1
            is AdvancedOptionsItem -> -1

            is RoleItem -> if (this.stepNumber <= other.signingStep) -1 else 1

            is CCEmailItem -> if (this.stepNumber <= other.step) -1 else 1

            is LastInvitesItem -> 1
            is InvitesStepStubItem -> if (this.stepNumber <= other.step) -1 else 1
            else -> -1
        }
    }
}
