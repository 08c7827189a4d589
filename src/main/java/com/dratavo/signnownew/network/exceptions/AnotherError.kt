package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

/**
 * A sign-in that needs the e-mailed two-factor code (otp_required).
 */
class AnotherError : ResourceError(R.string.api_login_error)
