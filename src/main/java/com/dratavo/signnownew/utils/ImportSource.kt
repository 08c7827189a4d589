/*
 * Sealed set of import origins; Scan2Fill import is its only case.
 */
package com.dratavo.signnownew.utils

sealed class ImportSource() {
    object ImportFromScan2Fill : ImportSource()
}
