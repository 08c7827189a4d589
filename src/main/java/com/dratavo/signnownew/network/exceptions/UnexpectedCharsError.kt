/*
 * Error mapped to the error_unexpected_chars string resource, with its text message left null.
 */
package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

class UnexpectedCharsError : ResourceError(R.string.error_unexpected_chars)
