package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.rate_manager.AnalyticsTracker
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves AnalyticsTracker on each invocation; the qualifier selects a named binding when
 * non-null, otherwise the default.
 */
internal class UserInfoProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<AnalyticsTracker> {
    override fun invoke(): AnalyticsTracker {
        return koinComponent.getKoin().e().c().a(AnalyticsTracker::class, qualifier, parameters)
    }

}
