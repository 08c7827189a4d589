package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

/**
 * A sign-up the server refused without saying why (code 997).
 */
class DefaultError : ResourceError(R.string.sorry_something_went_wrong)
