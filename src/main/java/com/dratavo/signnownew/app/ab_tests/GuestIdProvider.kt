package com.dratavo.signnownew.app.ab_tests

/** Gives the id that A/B test events carry for a user who has not signed in. */
interface GuestIdProvider {
    fun getGuestId(): String
}
