package com.dratavo.signnownew.screen_account.change_password

/** The change password screen's logic, as the Koin definition names it. */
typealias ChangePasswordScreen = ChangePasswordActivityViewModel
