package com.dratavo.signnownew.utils

import androidx.annotation.StringRes
import com.dratavo.signnownew.utils.helpers.ResourceUtils

class FileNameSuffixer {
    /**
     * Appends "_1" once, so "report" becomes "report_1" and repeated calls stack suffixes.
     */
    fun appendSuffix(name: String) = "${name}_1"

    /** The delete question [messageRes] with the file's [name] put in. */
    fun deleteMessageWithName(name: String?, @StringRes messageRes: Int): String =
        ResourceUtils.getString(messageRes, name ?: "")
}
