package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

/**
 * The user is not allowed to access the file (code 1545).
 */
class MoreError : ResourceError(R.string.sorry_something_went_wrong)
