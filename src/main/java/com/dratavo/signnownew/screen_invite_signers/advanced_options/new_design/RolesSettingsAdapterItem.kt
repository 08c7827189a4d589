/*
 * One role settings row: its options, which may be null, and whether it is expanded.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design

import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsData

internal data class RoleSettingsAdapterItem(var data: AdvancedOptionsData?, var expanded: Boolean)
