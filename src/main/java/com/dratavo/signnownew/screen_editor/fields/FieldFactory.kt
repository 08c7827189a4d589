package com.dratavo.signnownew.screen_editor.fields

import com.dratavo.signnownew.screen_editor.FieldProperties
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType

/**
 * Shared part of the createField factories: a field placed on this device at view point x, y
 * gets PDF coordinates (view value times the real scale) and the default size of its type.
 */
internal fun <T : Field> T.placedOnDevice(
    fieldType: FieldType,
    x: Float,
    y: Float,
    userEmail: String?,
    roleId: String?,
    roleName: String?,
    roleColorIndex: Int?,
    realScaleX: Float,
    realScaleY: Float
): T = apply {
    val size = FieldProperties.getSizeFor(fieldType)
    this.type = fieldType
    this.x = x * realScaleX
    this.y = y * realScaleY
    this.width = size.width
    this.height = size.height
    this.originator = userEmail
    this.roleId = roleId
    this.role = roleName
    this.roleColorIndex = roleColorIndex
    this.createdOrEditOnDevice = true
    setScales(realScaleX, realScaleY)
}
