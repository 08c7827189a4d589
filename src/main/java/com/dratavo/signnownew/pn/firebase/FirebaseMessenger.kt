package com.dratavo.signnownew.pn.firebase

/**
 * The push messaging entry point Koin hands out; Firebase Cloud Messaging is not in this build,
 * so it carries nothing yet.
 */
class FirebaseMessenger
