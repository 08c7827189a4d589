package com.dratavo.signnownew.data.entity

/**
 * Table name for stored signatures, shared as a top-level constant.
 */
const val SIGNATURE_TABLE = "signature"
