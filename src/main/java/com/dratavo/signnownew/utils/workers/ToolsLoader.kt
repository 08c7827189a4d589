/*
 * Map step that rebuilds a ToolRegistry from the first stored tools row using the updater's Gson,
 * or returns an empty registry when there are no rows.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.LocalDocumentTools
import com.dratavo.signnownew.screen_editor.ToolRegistry
import io.reactivex.functions.Function

class ToolsLoader(
        private val uploader: TemplateAttachmentUploader
) : Function<List<LocalDocumentTools>, ToolRegistry> {

    override fun apply(list: List<LocalDocumentTools>): ToolRegistry {

        return if (list.isNotEmpty()) {
            list.first().getLocalTools(uploader.updater.gson)
        } else {
            ToolRegistry()
        }
    }
}
