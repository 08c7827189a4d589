package com.dratavo.signnownew.screen_editor.fields

/**
 * Fields that can come checked in advance.
 */
interface IWithPrefilledCheckbox {
    val isPrefilled: Boolean
}
