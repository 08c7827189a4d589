package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.KeyboardHelper
import h.a.b.l.a_2

/**
 * Returns a new KeyboardHelper each call; arguments are not read.
 */
object KeyboardHelperFactory : Function2<a_2, h.a.b.i.a_2, KeyboardHelper> {
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): KeyboardHelper = KeyboardHelper()
}
