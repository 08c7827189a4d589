/*
 * Receives the role list the presenter has loaded or seeded, already on the main thread.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.diff.RolesAdapter.RoleItemCreateField

interface CreateFieldsView : BaseView {
    fun showRoles(roles: List<RoleItemCreateField>)
}
