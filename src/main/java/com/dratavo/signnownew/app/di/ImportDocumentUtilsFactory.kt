package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.ImportDocumentUtils
import h.a.b.l.a_2

/**
 * Returns a fresh ImportDocumentUtils on every call, ignoring both arguments.
 */
object ImportDocumentUtilsFactory : Function2<a_2, h.a.b.i.a_2, ImportDocumentUtils> {
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): ImportDocumentUtils = ImportDocumentUtils()
}
