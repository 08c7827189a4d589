package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

/**
 * A wrong two-factor code; the PIN screen marks its code lines for it instead of showing it.
 */
class LastError : ResourceError(R.string.sorry_something_went_wrong)
