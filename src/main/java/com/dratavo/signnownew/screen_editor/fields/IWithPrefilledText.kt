/*
 * Lets a field supply prefilled text, or null when none exists.
 */
package com.dratavo.signnownew.screen_editor.fields

interface IWithPrefilledText {
    fun prefilledText(): String?
}
