package com.dratavo.signnownew.screen_account.change_password

/** The change password view model, as the Koin factory names it. */
typealias ChangePasswordViewModel = ChangePasswordActivityViewModel
