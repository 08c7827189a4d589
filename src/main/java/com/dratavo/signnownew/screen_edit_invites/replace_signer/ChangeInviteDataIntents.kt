/*
 * Builds the Intents that open ChangeInviteDataActivity in one of two modes. A single-document
 * invite carries the role item, parent id, document id and replace flag as separate extras. A
 * document-group invite carries only one DTO extra. The activity must read back the same string
 * keys written here.
 */
package com.dratavo.signnownew.screen_edit_invites.replace_signer

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_edit_invites.RoleInviteItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.DocumentGroupInviteUpdate

object ChangeInviteDataIntents {

    @JvmStatic
    fun intentForInvite(
            context: Context,
            inviteRoleItem: RoleInviteItem,
            parentId: String,
            documentId: String,
            isReplaceSigner: Boolean
    ): Intent {
        val startIntent = Intent(context, ChangeInviteDataActivity::class.java)
        startIntent.putExtra("invite_item", inviteRoleItem)
        startIntent.putExtra("parent_id", parentId)
        startIntent.putExtra("is_replace", isReplaceSigner)
        startIntent.putExtra("document_id", documentId)

        return startIntent
    }

    @JvmStatic
    fun intentForDocumentGroupInvite(
            context: Context,
            dto: DocumentGroupInviteUpdate
    ): Intent {
        val startIntent = Intent(context, ChangeInviteDataActivity::class.java)
        // Only this extra is set, so an intent built here has none of the invite_item, parent_id,
        // is_replace or document_id extras.
        startIntent.putExtra("EXTRA_DTO_FOR_CHANGE_DOCUMENT_GROUP", dto)

        return startIntent
    }
}
