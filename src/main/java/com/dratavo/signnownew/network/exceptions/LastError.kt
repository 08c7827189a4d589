package com.dratavo.signnownew.network.exceptions

/**
 * Has neither a resource id nor a message.
 */
class LastError : ResourceError()
