/*
 * Generic error mapped to the sorry_something_went_wrong string resource, with no text message.
 */
package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

class SomethingWentWrongError : ResourceError(R.string.sorry_something_went_wrong)
