package com.dratavo.signnownew.logout

/**
 * The name the logout code looks the push-notification logout up by.
 */
typealias PushLogoutManager = PushNotificationLogoutManager
