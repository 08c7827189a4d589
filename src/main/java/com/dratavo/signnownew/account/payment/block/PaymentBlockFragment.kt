package com.dratavo.signnownew.account.payment.block

import com.dratavo.signnownew.account.paymentblock.AccountFragment

/** The main screen's account page, with its payment block. */
typealias PaymentBlockFragment = AccountFragment
