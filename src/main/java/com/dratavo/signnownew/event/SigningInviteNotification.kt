package com.dratavo.signnownew.event

/** EventBus event: a push notification asks the user to sign the document [documentId]. */
class SigningInviteNotification(val documentId: String?)
