/*
 * flatMap step that ignores its Unit input and continues the chain with the captured ToolRegistry
 * as a single item.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.screen_editor.ToolRegistry
import io.reactivex.Observable
import io.reactivex.functions.Function

class ScreenToolEmitter(
        private val toolRegistry: ToolRegistry
) : Function<Unit, Observable<ToolRegistry>> {

    override fun apply(t: Unit): Observable<ToolRegistry> {

        return Observable.just(toolRegistry)
    }
}
