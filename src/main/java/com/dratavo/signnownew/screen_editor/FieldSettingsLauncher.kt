/*
 * Turns an add-menu choice into a field type and opens the add or edit field screen through
 * EditFieldActivityStarter. Position, page and ids are passed on unchanged.
 */
package com.dratavo.signnownew.screen_editor

import androidx.fragment.app.Fragment
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.view.dialogs.MenuItemType

/** Opens the field settings screens from the editor's add menu (see EditFieldActivityStarter). */
object FieldSettingsLauncher {

    fun openCreateField(fragment: Fragment, type: MenuItemType, x: Float, y: Float, page: Int, documentId: String,
                        folderId: String) {
        EditFieldActivityStarter.openAddFieldActivity(fragment, fieldType(type), x, y, page, documentId, folderId)
    }

    fun openEditField(fragment: Fragment, field: Field, documentId: String, folderId: String) {
        EditFieldActivityStarter.openEditFieldActivity(fragment, field, documentId, folderId)
    }

    /**
     * Menu items without a field kind map to null, which is passed on to openAddFieldActivity as
     * it is.
     */
    private fun fieldType(type: MenuItemType): FieldType? = when (type) {
        MenuItemType.SIGNATURE_FIELD -> FieldType.SIGNATURE
        MenuItemType.INITIALS_FIELD -> FieldType.INITIALS
        MenuItemType.TEXT_FIELD -> FieldType.TEXT
        MenuItemType.CHECKBOX_FIELD -> FieldType.CHECKBOX
        MenuItemType.DROPDOWN_FIELD -> FieldType.ENUMERATION
        MenuItemType.RADIO_FIELD -> FieldType.RADIOGROUP
        MenuItemType.ATTACHMENT_FIELD -> FieldType.ATTACHMENT
        MenuItemType.CALCULATED_FIELD -> FieldType.CALCULATED_FIELD
        else -> null
    }
}
