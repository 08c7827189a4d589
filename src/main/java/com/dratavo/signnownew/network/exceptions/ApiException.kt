package com.dratavo.signnownew.network.exceptions

/** An error answer of the server as app.ErrorHandler parses it: its code (0 when none) and message. */
class ApiException(
    code: Int = 0,
    message: String? = null
) : CodedException(code, message)
