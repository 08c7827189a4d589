package com.dratavo.signnownew.view.bottom_menu

import io.reactivex.subjects.BehaviorSubject

/** Holds the current bottom menu state; new subscribers get the current one first. */
class BottomMenuStore {

    val stateSubject: BehaviorSubject<BottomMenuState> = BehaviorSubject.createDefault(BottomMenuState.DefaultMenu)

    var state: BottomMenuState
        get() = stateSubject.value ?: BottomMenuState.DefaultMenu
        set(value) = stateSubject.onNext(value)
}
