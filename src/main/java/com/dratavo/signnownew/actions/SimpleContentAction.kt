package com.dratavo.signnownew.actions

import java.io.Serializable

/**
 * Represents a document action (action type and enabled state).
 */
data class SimpleContentAction(
    override val action: ActionType,
    override val isEnabled: Boolean = true
) : ActionItem, Serializable {
    /**
     * True for DELETE and DELETE_PERMANENTLY only; DELETE_DOCUMENT_GROUP does not count as a
     * deletion here.
     */
    val isDeletion: Boolean get() = this.action == ActionType.DELETE || this.action == ActionType.DELETE_PERMANENTLY
}
