package com.dratavo.signnownew.actions

/**
 * Represents a document action (action type and enabled state).
 */
interface ActionItem {
    /**
     * Identifies which entry the item stands for; its icon and title come from the enum.
     */
    val action: ActionType
    val isEnabled: Boolean
}
