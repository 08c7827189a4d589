package com.dratavo.signnownew.data.entity

/**
 * Table name for locally stored documents, shared as a top-level constant.
 */
const val DOCUMENT_TABLE = "document"
