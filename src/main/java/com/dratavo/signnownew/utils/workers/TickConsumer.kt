/*
 * Map step that discards the emitted ToolRegistry and emits Unit in its place.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.screen_editor.ToolRegistry
import io.reactivex.functions.Function

object TickConsumer : Function<ToolRegistry, Unit> {

    override fun apply(toolRegistry: ToolRegistry) {

        consumeTick(toolRegistry)
    }

    private fun consumeTick(toolRegistry: ToolRegistry) {}
}
