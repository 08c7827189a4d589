/*
 * Error mapped to the string resource for an e-mail that an existing user already has.
 */
package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

class UserExistsError : ResourceError(R.string.user_with_email_exists)
