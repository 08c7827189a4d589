package com.dratavo.signnownew.pn.firebase

import com.dratavo.signnownew.parser.NotificationDataParser
import com.dratavo.signnownew.remoteconfig.RemoteConfig
import com.dratavo.signnownew.utils.deeplinks.NotificationController
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Push messaging: the service that receives pushes (manifest) and, as Koin hands it out, the
 * registration of this device's token with the server while the remote config turns push on.
 */
class FirebaseMessenger : FirebaseMessagingService(), KoinComponent {

    /** The main screens call this on start. */
    fun register() {
        if (!get<RemoteConfig>().pushEnabled()) return
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            get<PushNotificationTokenManager>().sendToken(it)
                .compose(applySchedulersObservable())
                .subscribeAndDispose()
        }
    }

    /** A push shows as a system notification that opens the screen of its event. */
    override fun onMessageReceived(message: RemoteMessage) {
        get<NotificationController>().createNotificationFromPN(NotificationDataParser().parse(message.data))
    }
}
