/*
 * Pairs a document id with the tools body to send for it.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.request.DocumentPutBodyTools

class DocumentToolsUpdate(
        val documentId: String,
        val tools: DocumentPutBodyTools
)
