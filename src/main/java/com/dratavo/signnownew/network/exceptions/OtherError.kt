package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

/**
 * A session whose token could not be refreshed.
 */
class OtherError : ResourceError(R.string.invalid_session)
