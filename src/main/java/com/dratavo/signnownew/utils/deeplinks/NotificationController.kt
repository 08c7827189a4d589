/*
 * Turns push-notification payloads into Android system notifications and can later cancel the ones
 * it posted. createNotificationFromPN picks a channel, a description and a tap intent from the
 * payload's event type. It then passes them to showNotification, which makes sure the channel
 * exists on Android 8.0 and later, posts the notification under a time-based id and records that
 * id. cleanNotifications cancels every recorded id. Context and NotificationManager are resolved
 * lazily from Koin without locking, so the first use should come from a single thread.
 */
package com.dratavo.signnownew.utils.deeplinks

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.network.response.pn.FieldInvite
import com.dratavo.signnownew.network.response.pn.NotificationData
import com.dratavo.signnownew.screen_main.MainScreenIntents
import com.dratavo.signnownew.screen_teams.teams_list.TeamsActivity
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.get

class NotificationController : KoinComponent {

    private val icon: Int = R.drawable.ic_notification

    /**
     * The two team events share one channel name and the three field events share another, so the
     * five event types land in two channels.
     */
    private val channelNames = mapOf(
        EVENT_MEMBER_INVITE to "Team invites",
        EVENT_MEMBER_DELETE to "Team invites",
        EVENT_DOC_INVITE_SENT to "Field invites",
        EVENT_DOC_INVITE_CANCEL to "Field invites",
        EVENT_DOC_INVITE_SIGNED to "Field invites"
    )

    /**
     * Must keep the same keys and grouping as channelNames. A channel is created only once per id,
     * so the name and description passed the first time are the ones that remain.
     */
    private val channelIds = mapOf(
        EVENT_MEMBER_INVITE to "invite.notifications.team",
        EVENT_MEMBER_DELETE to "invite.notifications.team",
        EVENT_DOC_INVITE_SENT to "invite.notifications.field",
        EVENT_DOC_INVITE_CANCEL to "invite.notifications.field",
        EVENT_DOC_INVITE_SIGNED to "invite.notifications.field"
    )

    /**
     * Ids of notifications posted by this instance, in the order they were posted;
     * cleanNotifications cancels from this list.
     */
    private val notifications = arrayListOf<Int>()

    private val context by lazy(LazyThreadSafetyMode.NONE) {
        get<Context>()
    }
    private val nm by lazy(LazyThreadSafetyMode.NONE) {
        get<NotificationManager>()
    }

    /**
     * Nothing happens when notification is null. eventType must be a key of both maps, or getValue
     * throws NoSuchElementException before anything is posted. Inside apply, title and body are
     * the payload notification's fields.
     */
    fun createNotificationFromPN(notificationData: NotificationData) {
        notificationData.notification?.apply {

            val channelId = channelIds.getValue(notificationData.eventType)
            val channelName = channelNames.getValue(notificationData.eventType)
            // Used only as the channel description, which matters only when the channel is first
            // created.
            val channelDescription = getDescription(notificationData)
            val pendingIntent = getPendingIntent(notificationData)
            showNotification(
                channelId = channelId,
                channelName = channelName,
                title = title,
                message = body,
                description = channelDescription,
                pendingIntent = pendingIntent
            )
        }
    }

    /**
     * Ids stay in the list after cancelling, so a later call cancels the same ids again.
     */
    fun cleanNotifications() {
        notifications.forEach {
            nm?.cancel(it)
        }
    }

    private fun getDescription(notificationData: NotificationData): String {
        return when (notificationData.eventType) {
            EVENT_DOC_INVITE_CANCEL -> "Field invite canceled"
            EVENT_MEMBER_DELETE -> "Uninvite from team"
            EVENT_MEMBER_INVITE -> "Invite to team"
            EVENT_DOC_INVITE_SIGNED -> "Document signed"
            EVENT_DOC_INVITE_SENT -> "New field invite"
            else -> "SignNow notification"
        }
    }

    /**
     * Returns null for event types outside the when, and the notification then has no tap action.
     */
    private fun getPendingIntent(notificationData: NotificationData): PendingIntent? {
        val folderNewUiExperiment =
            AnalyticsTracker.sessionManager.folderNewUiExperiment
        val isOriginalVariant = folderNewUiExperiment?.branchName == "original"
        val intent = when (notificationData.eventType) {
            EVENT_DOC_INVITE_CANCEL -> MainScreenIntents.createIntent(context)
            EVENT_MEMBER_DELETE -> Intent(context, TeamsActivity::class.java)
            EVENT_MEMBER_INVITE -> Intent(context, TeamsActivity::class.java)
            EVENT_DOC_INVITE_SIGNED -> MainScreenIntents.createIntent(context)
            // the main screen opens the document to sign
            EVENT_DOC_INVITE_SENT -> MainScreenIntents.createIntent(context)
                .putExtra("SIGNING_INVITE_DOC_ID_NOTIFICATION_EXTRA", (notificationData.eventData as FieldInvite).documentId)
            else -> null
        }
        // With CLEAR_TOP and SINGLE_TOP, if the target activity is already in the task, the
        // activities above it are finished and the existing instance receives the intent instead
        // of a new instance being started.
        intent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        // A request code taken from the current time keeps each notification's PendingIntent
        // separate, so older notifications of that kind keep their own intent.
        return intent?.let {
            // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code
            // and intent before creating this one.
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                it,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
    }

    private fun showNotification(
        channelId: String,
        channelName: String,
        title: String,
        message: String,
        description: String,
        pendingIntent: PendingIntent?
    ) {
        // Milliseconds are truncated to Int, which keeps the low 32 bits. The same value becomes
        // the notify id and the entry in notifications.
        val notificationId = System.currentTimeMillis().toInt()

        // On Android 8.0 and later, the channel has to exist before notify, or the notification is
        // not shown.
        initChannel(nm, channelId, channelName, description)
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setContentTitle(title)
        builder.setSmallIcon(icon)
        builder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources, icon
            )
        )
        builder.setContentText(message)
        builder.setColor(Color.WHITE)
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)
        builder.setTicker(message)
        // Priority only applies below Android 8.0; from 8.0 on, the channel's IMPORTANCE_HIGH
        // governs.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        // Every notification uses the same group key, so the system can bundle them together.
        builder.setGroup(GROUP_KEY)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))

        nm.notify(notificationId, builder.build())
        notifications.add(notificationId)
    }

    private fun initChannel(
        nm: NotificationManager,
        channelId: String,
        channelName: String,
        description: String
    ) {
        // Notification channels exist only from API 26; on older versions the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing channel is left untouched, so a user's changes to it are kept and a
            // different name or description is not applied.
            if (nm.getNotificationChannel(channelId) == null) {
                val importance = NotificationManager.IMPORTANCE_HIGH

                val channel = NotificationChannel(channelId, channelName, importance)
                channel.description = description
                channel.enableVibration(true)

                nm.createNotificationChannel(channel)
            }
        }
    }

    /**
     * These strings are the eventType values expected in the push payload.
     */
    companion object {
        private const val GROUP_KEY = "group"
        private const val EVENT_DOC_INVITE_SIGNED =
            "document.invite.signed"
        private const val EVENT_DOC_INVITE_SENT =
            "document.invite.sent"
        private const val EVENT_DOC_INVITE_CANCEL =
            "document.invite.cancel"
        private const val EVENT_MEMBER_INVITE =
            "team.member.invite"
        private const val EVENT_MEMBER_DELETE =
            "team.member.delete"
    }
}
