/*
 * Wraps a PdfPageBitmapProvider and exposes it read-only as fragment.
 */
package com.dratavo.signnownew.pagerender

class FragmentHolder(private val _fragment: PdfPageBitmapProvider) {

    val fragment: PdfPageBitmapProvider get() = _fragment
}
