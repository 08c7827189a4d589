package com.dratavo.signnownew.data.entity

/**
 * Table name for locally stored document tools, shared as a top-level constant.
 */
const val LOCAL_TOOLS_TABLE = "local_docs_tools"
