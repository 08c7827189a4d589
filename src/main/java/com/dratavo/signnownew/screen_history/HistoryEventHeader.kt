/*
 * Header entry of the history list, holding an email and a client app name.
 */
package com.dratavo.signnownew.screen_history

internal data class HistoryEventHeader(
        override val email: String?,
        override val clientAppName: String?) : HistoryEventBase(email, clientAppName)
