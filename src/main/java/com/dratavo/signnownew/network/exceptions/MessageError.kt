/*
 * Error that carries raw text instead of a string resource, so its messageRes stays null.
 */
package com.dratavo.signnownew.network.exceptions

class MessageError(message: String) : ResourceError(message = message)
