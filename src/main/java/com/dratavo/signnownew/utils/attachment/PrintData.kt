/*
 * Holds something to print: an optional file and an optional name.
 */
package com.dratavo.signnownew.utils.attachment

import java.io.File

data class PrintData(val file: File?, val name: String?)
