/*
 * Lets the advanced options screen redraw one role's row, optionally for a reminder.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options

import com.dratavo.signnownew.mvp.BaseViewWithLoading

interface AdvancedInviteOptionsView : BaseViewWithLoading {
    fun updateItemAt(position: Int, isReminder: Boolean = false)
}
