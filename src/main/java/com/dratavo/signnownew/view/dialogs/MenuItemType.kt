/*
 * Each entry carries the string resource used as its menu label and read with getString. The first
 * five entries are the tools and the other eight are the fields, matching the two lists the add
 * menu builds, so a new entry needs a string resource.
 */
package com.dratavo.signnownew.view.dialogs

import androidx.annotation.StringRes
import com.signnow.android.appliance.R

/** What the editor's add menu offers: tools placed at once, and fields set up on their own screen. */
enum class MenuItemType(@StringRes val title: Int) {
    INSERT_SIGNATURE(R.string.views_select_tool_signature),
    INSERT_INITIALS(R.string.views_select_tool_initials),
    INSERT_TEXT(R.string.views_select_tool_text),
    INSERT_CURRENT_DATE(R.string.views_select_tool_date),
    INSERT_CHECK_MARK(R.string.views_select_tool_check_mark),
    SIGNATURE_FIELD(R.string.views_select_tool_signature_field),
    INITIALS_FIELD(R.string.views_select_tool_initials_field),
    TEXT_FIELD(R.string.views_select_tool_text_field),
    CHECKBOX_FIELD(R.string.views_select_tool_checkbox_field),
    DROPDOWN_FIELD(R.string.views_select_tool_dropdown_field),
    RADIO_FIELD(R.string.views_select_tool_radio_field),
    ATTACHMENT_FIELD(R.string.views_select_tool_attachment_field),
    CALCULATED_FIELD(R.string.views_select_tool_calculated_field)
}
