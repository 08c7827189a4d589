package com.dratavo.signnownew.data.entity

/**
 * Table name for stored multisignature rows, shared as a top-level constant.
 */
const val MULTISIGNATURE_TABLE = "multisignature"
