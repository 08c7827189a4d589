package com.dratavo.signnownew.screen_history

/**
 * Shared fields of history list entries; the constructor is internal, so only this module can
 * subclass it.
 */
abstract class HistoryEventBase internal constructor(
        open val email: String?,
        open val clientAppName: String?)
