package com.dratavo.signnownew.navigation

import androidx.fragment.app.Fragment
import app.base.loading.BaseActivityWithLoading
import app.base.loading.EventPublisher
import com.dratavo.signnownew.routing.EditorRoute

/** Opens [route] from the fragment's screen, as the screen's own routes are opened. */
fun Fragment.navigate(route: EditorRoute) {
    (activity as? BaseActivityWithLoading)?.let { EventPublisher.postEvent(it, route) }
}
