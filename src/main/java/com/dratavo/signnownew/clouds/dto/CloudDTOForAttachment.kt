/*
 * Wraps one nullable path string and compares, hashes and prints instances by that path only, so
 * two wrappers of the same path are interchangeable in sets and maps.
 */
package com.dratavo.signnownew.clouds.dto

class CloudDTOForAttachment constructor(val filePathDownloadedFromDropbox: String?) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CloudDTOForAttachment -> false
            // Kotlin's != on the two nullable strings calls equals, so two null paths count as
            // equal.
            filePathDownloadedFromDropbox != other.filePathDownloadedFromDropbox -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return filePathDownloadedFromDropbox?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CloudDTOForAttachment(filePathDownloadedFromDropbox=$filePathDownloadedFromDropbox)"
    }
}
