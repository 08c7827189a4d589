/*
 * Immutable record of one field fill: field, time, content, label and validator.
 */
package com.dratavo.signnownew.screen_editor.logic

data class FillData(
    val filledFieldId: String?,
    val fillingTimestamp: Long,
    val content: String?,
    val fieldLabel: String?,
    val validatorId: String?
)
