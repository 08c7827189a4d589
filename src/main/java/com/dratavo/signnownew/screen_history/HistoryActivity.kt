/*
 * Shows the event history for one email address. onCreate sets up the toolbar, attaches
 * HistoryPresenter and asks it to load history for the email passed in the intent, and the
 * presenter then hands the list to showEvents. The presenter is detached in onDestroy.
 */
package com.dratavo.signnownew.screen_history

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.utils.helpers.redirectIfNeeded
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_history.*
import org.koin.android.ext.android.inject

class HistoryActivity : BaseActivityWithLoading(), HistoryView {

    private val presenter: HistoryPresenter by inject()

    override fun showEvents(events: List<HistoryEventBase>) {
        // Each call installs a new layout manager and adapter, replacing any list shown before.
        history_list.layoutManager = LinearLayoutManager(this)
        history_list.adapter = HistoryAdapter(events)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns true, the activity skips layout, presenter setup and loading.
        if (redirectIfNeeded(this)) {
            return
        }
        setContentView(R.layout.activity_history)

        setSupportActionBar(toolbar as Toolbar?)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        setTitle(R.string.activity_history__title)

        // Attached before loadHistory so that results and loading state have a view to reach.
        presenter.attachView(this)
        // Read with the key HistoryIntents writes, and a missing extra makes the non-null
        // assertion throw.
        val email = intent?.extras?.getString("m6ncpi34ynwnko")!!

        val message = getString(R.string.activity_history__loading_message)
        presenter.loadHistory(email, message)

    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
