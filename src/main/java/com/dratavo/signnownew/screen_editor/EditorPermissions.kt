package com.dratavo.signnownew.screen_editor

import com.dratavo.signnownew.prefs.UserSettingsPreferences

class EditorPermissions(settings: UserSettingsPreferences) {

    /**
     * Values are copied from settings once at construction; later changes to settings are not
     * picked up.
     */
    var locked = settings.locked
    var visible = settings.visible
    var editable = settings.editable
    var required = settings.required
    var highlighted = settings.highlighted
    /**
     * The removable flag is filled from the dropdown setting.
     */
    var removable = settings.dropdown
}
