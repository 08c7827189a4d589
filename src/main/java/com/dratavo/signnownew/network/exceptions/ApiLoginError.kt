/*
 * Signals a failed API login and carries the api_login_error string resource as its display
 * message.
 */
package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

class ApiLoginError : ResourceError(R.string.api_login_error)
