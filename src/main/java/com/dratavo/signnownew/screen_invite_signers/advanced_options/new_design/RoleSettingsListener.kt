package com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design

/**
 * Callbacks from the role settings list. Note that onExpireDaysChanged takes the day count before
 * the position.
 */
internal interface RoleSettingsListener {
    fun onItemExpanded(rolePosition: Int)
    fun onItemDeleted(rolePosition: Int)
    fun onAuthMethodChanged(rolePosition: Int, authMethod: String)
    fun onPassInputChanged(rolePosition: Int, passInput: String)
    fun onExpireDaysChanged(daysCount: Int, rolePosition: Int)
}
