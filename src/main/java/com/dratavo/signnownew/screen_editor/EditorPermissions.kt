/*
 * Holds six mutable editor flags, each read once from a user setting when the object is built.
 * Later setting changes don't reach an existing instance, and writes here don't go back to the
 * settings.
 */
package com.dratavo.signnownew.screen_editor

import com.dratavo.signnownew.prefs.UserSettingsPreferences

class EditorPermissions(settings: UserSettingsPreferences) {

    var locked = settings.isUseSavedSignatureEnabled
    var visible = settings.isFocusNextFieldEnabled
    var editable = settings.isBlackAndWhitePhotosEnabled
    var required = settings.isLongFormDateEnabled
    var highlighted = settings.isFillOnlyRequiredEnabled
    var removable = settings.isAutoFillEnabled
}
