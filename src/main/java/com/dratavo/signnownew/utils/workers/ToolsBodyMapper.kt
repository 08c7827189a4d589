/*
 * Map step that asks a ToolRegistry to build its document PUT body, stamped with the current time
 * in seconds when the item arrives.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.request.DocumentPutBodyTools
import com.dratavo.signnownew.screen_editor.ToolRegistry
import com.dratavo.signnownew.utils.DateUtils
import io.reactivex.functions.Function

object ToolsBodyMapper : Function<ToolRegistry, DocumentPutBodyTools> {

    override fun apply(
            tools: ToolRegistry
    ): DocumentPutBodyTools {

        return tools.buildDocumentBody(DateUtils.currentTimeSeconds())
    }
}
