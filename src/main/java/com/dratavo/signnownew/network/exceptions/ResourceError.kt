/*
 * Base error that holds an optional string resource id, which subclasses may override, plus
 * optional text; either one may be null.
 */
package com.dratavo.signnownew.network.exceptions

open class ResourceError(
    open val messageRes: Int? = null,
    message: String? = null
) : Throwable(message)
