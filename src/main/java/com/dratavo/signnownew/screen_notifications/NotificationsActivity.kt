/*
 * Shows the notifications as plain text rows in a ListView built in code. The presenter pushes a
 * list through showNotifications, and the activity keeps it alongside the adapter's strings so
 * that a row's position indexes both. A tap picks its dialog by the item's type and, for a team
 * invitation, passes the same position back to the presenter. attachView comes last in onCreate so
 * the list exists before the first result arrives.
 */
package com.dratavo.signnownew.screen_notifications

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import app.base.loading.BaseActivityWithLoading
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject

/**
 * Lists the notifications [NotificationsScreen] finds: a team invitation asks whether to join, as
 * the teams list does; a protected document shows its message.
 */
class NotificationsActivity : BaseActivityWithLoading(), NotificationsView {

    private val presenter: NotificationsScreen by inject()
    private lateinit var adapter: ArrayAdapter<String>
    private var notifications = emptyList<NotificationItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.notifications)
        // Must be set before the ListView below takes it.
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        setContentView(ListView(this).apply {
            adapter = this@NotificationsActivity.adapter
            // Positions map straight into notifications because the adapter holds one string per
            // item in the same order. OK accepts and Cancel declines, and the position also fits
            // pendingTeams because invitations come first.
            setOnItemClickListener { _, _, position, _ ->
                when (val item = notifications[position]) {
                    is TeamsNotification -> showSimpleAlertDialog(
                        title = item.teamName,
                        message = null,
                        positiveButton = getString(android.R.string.ok),
                        negativeButton = getString(android.R.string.cancel),
                        positiveButtonCallback = { presenter.respondJoinTeam(position, true) },
                        negativeButtonCallback = { presenter.respondJoinTeam(position, false) }
                    )
                    is ProtectedNotification -> showMessage(item.documentName, item.text, getString(android.R.string.ok))
                }
            }
        })
        presenter.attachView(this)
    }

    override fun onDestroy() {
        // Detaches before super so the presenter stops calling back into a dying activity.
        presenter.detachView()
        super.onDestroy()
    }

    override fun showNotifications(notifications: List<NotificationItem>) {
        // Replaces both lists together; addAll then refreshes the rows.
        this.notifications = notifications
        adapter.clear()
        adapter.addAll(notifications.map { it.text })
    }

    override fun showMessage(title: String, message: String, buttonText: String) {
        showSimpleAlertDialog(title = title, message = message, positiveButton = buttonText)
    }
}
