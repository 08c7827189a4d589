package com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton

import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OptionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Holds the watcher from the last bind so the adapter can detach it.
     */
    var textWatcher: TextWatcher? = null
}
