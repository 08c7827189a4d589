/*
 * Carries one nullable path string with value semantics: equality, hashing and text form all come
 * from that path alone.
 */
package com.dratavo.signnownew.clouds.dto

class CloudDTO(val filePathDownloadedFromDropbox: String?) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CloudDTO -> false
            filePathDownloadedFromDropbox != other.filePathDownloadedFromDropbox -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Two null paths are equal and both hash to 0, so equals and hashCode stay consistent.
        return filePathDownloadedFromDropbox?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CloudDTO(filePathDownloadedFromDropbox=$filePathDownloadedFromDropbox)"
    }
}
