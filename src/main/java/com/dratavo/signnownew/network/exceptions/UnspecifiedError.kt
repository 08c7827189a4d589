package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

/**
 * The current password given with a new one is wrong ("Incorrect old password").
 */
class UnspecifiedError : ResourceError(R.string.wrong_email_or_password)
