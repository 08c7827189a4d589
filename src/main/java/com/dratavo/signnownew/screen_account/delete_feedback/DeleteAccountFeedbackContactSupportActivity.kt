package com.dratavo.signnownew.screen_account.delete_feedback

import com.dratavo.signnownew.screen_help.support.SupportEmailActivity

/** Contacting support after the delete-account feedback is the support email screen. */
typealias DeleteAccountFeedbackContactSupportActivity = SupportEmailActivity
