/*
 * Signals a left-document count above the limit; it extends Throwable directly, not Exception.
 */
package com.dratavo.signnownew.view.banner

class LimitExceededException(message: String) : Throwable(message)
