package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.DocumentFromCameraHelper
import h.a.b.l.a_2

object DocumentFromCameraHelperFactory : Function2<a_2, h.a.b.i.a_2, DocumentFromCameraHelper> {
    /**
     * Returns a new DocumentFromCameraHelper on every call; both arguments are ignored entirely.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): DocumentFromCameraHelper =
        DocumentFromCameraHelper()
}
