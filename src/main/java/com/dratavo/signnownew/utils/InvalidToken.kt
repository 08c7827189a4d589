package com.dratavo.signnownew.utils

/** Event-bus event: the server refused the session token. */
class InvalidToken
