package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

/**
 * A session whose data is all cleared.
 */
class ExtraError : ResourceError(R.string.invalid_session)
