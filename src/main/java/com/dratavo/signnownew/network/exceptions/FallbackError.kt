package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

/**
 * A missing, wrong or expired access token (code 1537).
 */
class FallbackError : ResourceError(R.string.invalid_session)
