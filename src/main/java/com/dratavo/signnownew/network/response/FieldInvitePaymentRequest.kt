package com.dratavo.signnownew.network.response

const val PAYMENT_TYPE_CALCULATED = "calculated"

const val PAYMENT_STATUS_NONE = "none"

const val PAYMENT_STATUS_PENDING = "pending"

/**
 * The paid status is sent as "fulfilled", not "paid".
 */
const val PAYMENT_STATUS_PAID = "fulfilled"
