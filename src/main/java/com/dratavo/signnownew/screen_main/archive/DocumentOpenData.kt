/*
 * Pairs an optional document id with an optional local path.
 */
package com.dratavo.signnownew.screen_main.archive

data class DocumentOpenData(val documentId: String? = null, val path: String? = null)
