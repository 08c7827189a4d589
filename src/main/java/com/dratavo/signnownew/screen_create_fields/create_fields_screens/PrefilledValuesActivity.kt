/*
 * Shows the options in a RecyclerView backed by PrefilledValueAdapter and returns the adapter's
 * current list through the save menu item. Marking an entry as chosen is left to the adapter.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.loading.BaseActivityWithLoading

/**
 * Picks the prefilled value of a field from the options under "KEY_OPTIONS"; the edited list
 * goes back under "KEY_OPTIONS_EDITED", the chosen entry marked valid.
 */
class PrefilledValuesActivity : BaseActivityWithLoading() {

    private val adapter = PrefilledValueAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
        // Without the extra, the list starts empty.
        adapter.addItems(intent.getParcelableArrayListExtra<PrefilledValue>("KEY_OPTIONS") ?: arrayListOf())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // SHOW_AS_ACTION_ALWAYS keeps the save item in the app bar instead of the overflow menu.
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, android.R.string.ok)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_SAVE) {
            // The items are copied into an ArrayList, as the extra requires. Only saving sets
            // RESULT_OK; leaving by back keeps the default RESULT_CANCELED, so the caller ignores
            // the list.
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("KEY_OPTIONS_EDITED", ArrayList(adapter.getItems())))
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val MENU_SAVE = 1
    }
}
