package com.dratavo.signnownew.data.entity

/**
 * Table name for stored folders, shared as a top-level constant.
 */
const val FOLDER_TABLE = "folder"
