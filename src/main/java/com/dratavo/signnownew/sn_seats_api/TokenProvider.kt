/*
 * Supplies an access token as a string, or null when there is none.
 */
package com.dratavo.signnownew.sn_seats_api

interface TokenProvider {
    fun getAccessToken(): String?
}
