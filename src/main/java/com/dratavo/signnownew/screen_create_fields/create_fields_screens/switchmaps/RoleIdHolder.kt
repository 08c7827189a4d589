/*
 * Process-wide holder of the selected role id, starting at "-1".
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps

object RoleIdHolder {
     val DEFAULT_ROLE_ID = "-1"

     var selectedRoleId: String = DEFAULT_ROLE_ID
        set(value) {
            field = value
        }
}
