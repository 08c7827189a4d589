package com.dratavo.signnownew.screen_editor.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The editor as the screen that opened it sees it: the editor hands back an EndAction under
 * "END_ACTION_KEY" when it closes.
 */
interface DocumentEditor {

    /** What the opening screen does after the editor closes: REFRESH reloads its documents. */
    @Parcelize
    enum class EndAction : Parcelable {
        NONE,
        REFRESH
    }
}
