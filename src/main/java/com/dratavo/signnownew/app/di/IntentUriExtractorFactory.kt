package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.workers.IntentUriExtractor
import h.a.b.l.a_2

/**
 * Each call yields a new IntentUriExtractor; both arguments go unused.
 */
object IntentUriExtractorFactory : Function2<a_2, h.a.b.i.a_2, IntentUriExtractor> {
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): IntentUriExtractor = IntentUriExtractor()
}
