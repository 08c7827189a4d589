package com.dratavo.signnownew.data.entity

/**
 * Table name for the stored access token, shared as a top-level constant.
 */
const val TOKEN_TABLE = "access_token"
