/*
 * Separator entry for action lists: the DIVIDER action, disabled by default.
 */
package com.dratavo.signnownew.actions

data class DividerAction(
        override val action: ActionType = ActionType.DIVIDER,
        override val isEnabled: Boolean = false
) : ActionItem
