package com.dratavo.signnownew.utils

class FileNameSuffixer {
    /**
     * Appends "_1" once, so "report" becomes "report_1" and repeated calls stack suffixes.
     */
    fun appendSuffix(name: String) = "${name}_1"
}
