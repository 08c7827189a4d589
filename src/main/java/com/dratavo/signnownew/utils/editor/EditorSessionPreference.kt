package com.dratavo.signnownew.utils.editor

import android.content.Context
import com.dratavo.signnownew.utils.helpers.ResourceUtils

/** Values the editor keeps for the current signing session; cleared when the session ends. */
class EditorSessionPreference {

    private val prefs
        get() = ResourceUtils.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        private const val PREFS_NAME = "editor_session"
    }
}
