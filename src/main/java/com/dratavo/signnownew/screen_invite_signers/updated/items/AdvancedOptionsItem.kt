/*
 * Holds the advanced-options entry, which sorts after the preview, step items, roles and CC
 * entries and before every other type.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.items

data class AdvancedOptionsItem(val hasAttachments: Boolean): InvitesListItem {
    override fun compareTo(other: InvitesListItem): Int {
        return when (other) {
            is InvitesDocumentPreviewItem -> 1
            is SigningStepItem -> 1
            is RoleItem -> 1
            is CCEmailItem -> 1
            else -> -1
        }
    }
}
