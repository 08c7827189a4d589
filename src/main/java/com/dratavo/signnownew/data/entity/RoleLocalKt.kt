package com.dratavo.signnownew.data.entity

/**
 * Column names for the document id and signing order, plus the roles table name.
 */
const val DOCUMENT_ID = "document_id"
const val SIGNING_ORDER = "signing_order"
const val ROLE_TABLE = "roles"
