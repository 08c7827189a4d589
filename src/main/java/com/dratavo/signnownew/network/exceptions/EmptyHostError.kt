/*
 * Error mapped to the empty_host_error string resource, with its text message left null.
 */
package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

class EmptyHostError : ResourceError(R.string.empty_host_error)
