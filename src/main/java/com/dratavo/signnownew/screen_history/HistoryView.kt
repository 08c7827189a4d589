/*
 * Contract for receiving the mixed header-and-event history list.
 */
package com.dratavo.signnownew.screen_history

import com.dratavo.signnownew.mvp.BaseView

interface HistoryView : BaseView {
    fun showEvents(events: List<HistoryEventBase>)
}
