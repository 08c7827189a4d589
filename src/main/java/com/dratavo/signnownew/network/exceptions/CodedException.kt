/*
 * Throwable that carries a numeric code, which is -1 when none is given, along with an optional
 * message.
 */
package com.dratavo.signnownew.network.exceptions

open class CodedException(
    val code: Int = -1,
    message: String? = null
) : Throwable(message)
