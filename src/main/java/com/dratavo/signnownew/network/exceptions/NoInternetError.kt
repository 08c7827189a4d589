/*
 * Error mapped to the no_internet string resource, with its text message left null.
 */
package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

class NoInternetError : ResourceError(R.string.no_internet)
