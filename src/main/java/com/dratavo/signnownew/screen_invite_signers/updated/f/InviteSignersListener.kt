/*
 * Callbacks that a screen implements to reflect signer changes made by list position. These
 * include adding, updating, removing, moving and clearing signers, along with loading state,
 * messages and data refreshes.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.f

import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem

interface InviteSignersListener {
    fun addSigner(position: Int, email: String, name: String, role: Int)

    fun showState(item: RoleItem)

    fun showEmails(emails: List<String>)

    fun updateSigner(position: Int, email: String, name: String, role: Int)

    fun removeSigner(position: Int)

    fun setFieldPosition(position: Int, newPosition: Int)

    fun setLoading(isLoading: Boolean)

    fun clearSigners()

    fun showMessage(message: Int)

    fun notifyDataChanged()
}
