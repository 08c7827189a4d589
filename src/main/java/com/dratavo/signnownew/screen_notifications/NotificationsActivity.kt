package com.dratavo.signnownew.screen_notifications

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import app.base.loading.BaseActivityWithLoading
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject

/** Lists the notifications [NotificationsScreen] finds. */
class NotificationsActivity : BaseActivityWithLoading(), NotificationsView {

    private val presenter: NotificationsScreen by inject()
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.notifications)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        setContentView(ListView(this).apply { adapter = this@NotificationsActivity.adapter })
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showNotifications(notifications: List<NotificationItem>) {
        adapter.clear()
        adapter.addAll(notifications.map { it.text })
    }

    override fun showMessage(title: String, message: String, buttonText: String) {
        showSimpleAlertDialog(title = title, message = message, positiveButton = buttonText)
    }
}
