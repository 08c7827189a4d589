package com.dratavo.signnownew.screen_history

/**
 * Shared fields of history list entries; the constructor is internal, so only this module can
 * subclass it. Its fields are transient: JSON reads the subclasses' own fields of the same names.
 */
abstract class HistoryEventBase internal constructor(
        @Transient open val email: String?,
        @Transient open val clientAppName: String?)
