package com.dratavo.signnownew.view.bottom_menu

import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.inject

/** Changes the bottom menu state kept in the [BottomMenuStore] and tells who listens. */
class BottomMenuManager : KoinComponent {

    private val store: BottomMenuStore by inject()

    val stateSubject: Observable<BottomMenuState>
        get() = store.stateSubject

    fun setState(state: BottomMenuState) {
        store.state = state
    }
}
