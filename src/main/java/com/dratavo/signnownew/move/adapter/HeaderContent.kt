/*
 * Section header entry holding a string resource id. Its title is always empty, and HeaderTitle
 * lists the three section name resources.
 */
package com.dratavo.signnownew.move.adapter

import androidx.annotation.StringRes
import com.signnow.android.appliance.R

class HeaderContent(
    @StringRes val nameRes: Int
) : MoveContent() {

    override val title: String
        get() = ""

    enum class HeaderTitle(@StringRes val titleRes: Int) {
        MY_DOCUMENTS(R.string.move_screen__my_docs),
        TEAM_TEMPLATES(R.string.move_screen__team_templates),
        TEAM_DOCUMENTS(R.string.move_screen__team_docs)
    }
}
