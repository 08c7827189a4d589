/*
 * Sets up the trash bin screen's toolbar with an up arrow and adds TrashBinFragment to its holder
 * on a fresh start.
 */
package com.dratavo.signnownew.screen_trash_bin

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.signnow.android.appliance.R

/**
 * Hosts the trash bin list (TrashBinFragment) of the account's trash folder.
 */
class TrashBinActivity : BaseActivityWithLoading() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trash_bin)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            KeyboardUtils.addFragment(this, R.id.trash_bin_fragment_holder, TrashBinFragment.createInstance())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves exactly like Back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
