/*
 * Deserializes a JSON string into a Document with Gson; on any parse exception it logs through the
 * reporter, posts an EmptyUtils event and returns null.
 */
package com.dratavo.signnownew.utils.workers

import com.google.gson.Gson
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.utils.EmptyUtils
import com.dratavo.signnownew.utils.attachment.FeatureFlags
import de.greenrobot.event.EventBus

class DocumentParser(
    private val gson: Gson,
    private val reporter: FeatureFlags,
    private val eventBus: EventBus
) {

    fun parseDocument(s: String): Document? = try {
        gson.fromJson(s, Document::class.java)
    } catch (e: Exception) {
        reporter.logError()
        eventBus.post(EmptyUtils())
        null
    }
}
