/*
 * Holds one process-wide mutable list of strings that every caller shares.
 */
package com.dratavo.signnownew.data.repository

object PendingStrings {
    val items: MutableList<String> = ArrayList()
}
