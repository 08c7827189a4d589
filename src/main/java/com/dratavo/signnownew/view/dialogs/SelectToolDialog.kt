package com.dratavo.signnownew.view.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Name of the tools category of [SelectToolDialog]. */
fun toolsCategory(): String = "tools"

/** Name of the fields category of [SelectToolDialog]. */
fun fieldsCategory(): String = "fields"

/** One entry of the add menu and the category it belongs to. */
class SelectToolItem(val category: String, val type: MenuItemType)

/**
 * The editor's add menu at a tapped point: tools, then fields; each category is listed only while
 * it is enabled.
 */
class SelectToolDialog : DialogFragment() {

    private var toolsEnabled = true
    private var fieldsEnabled = true
    private var onItemSelected: ((SelectToolItem) -> Unit)? = null

    fun setToolsEnabled(enabled: Boolean) {
        toolsEnabled = enabled
    }

    fun setFieldsEnabled(enabled: Boolean) {
        fieldsEnabled = enabled
    }

    fun setOnItemSelected(listener: (SelectToolItem) -> Unit) {
        onItemSelected = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = mutableListOf<SelectToolItem>()
        if (toolsEnabled) TOOLS.mapTo(items) { SelectToolItem(toolsCategory(), it) }
        if (fieldsEnabled) FIELDS.mapTo(items) { SelectToolItem(fieldsCategory(), it) }
        val titles = items.map { getString(it.type.title) }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setItems(titles) { _, which -> onItemSelected?.invoke(items[which]) }
            .create()
    }

    private companion object {
        val TOOLS = listOf(
            MenuItemType.INSERT_SIGNATURE,
            MenuItemType.INSERT_INITIALS,
            MenuItemType.INSERT_TEXT,
            MenuItemType.INSERT_CURRENT_DATE,
            MenuItemType.INSERT_CHECK_MARK
        )
        val FIELDS = listOf(
            MenuItemType.SIGNATURE_FIELD,
            MenuItemType.INITIALS_FIELD,
            MenuItemType.TEXT_FIELD,
            MenuItemType.CHECKBOX_FIELD,
            MenuItemType.DROPDOWN_FIELD,
            MenuItemType.RADIO_FIELD,
            MenuItemType.ATTACHMENT_FIELD,
            MenuItemType.CALCULATED_FIELD
        )
    }
}
