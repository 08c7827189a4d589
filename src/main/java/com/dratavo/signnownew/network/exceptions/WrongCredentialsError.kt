/*
 * Error mapped to the wrong_email_or_password string resource, with its text message left null.
 */
package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

class WrongCredentialsError : ResourceError(R.string.wrong_email_or_password)
