package com.dratavo.signnownew.data.entity

/**
 * Table name for locally stored document fields, shared as a top-level constant.
 */
const val LOCAL_FIELDS_TABLE = "local_docs_fields"
