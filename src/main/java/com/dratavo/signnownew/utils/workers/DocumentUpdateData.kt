/*
 * Holds the local tools rows, the local fields rows and the DocumentLocal record gathered for one
 * document update.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.LocalDocumentFields
import com.dratavo.signnownew.data.entity.LocalDocumentTools

class DocumentUpdateData(
        val tools: List<LocalDocumentTools>,
        val fields: List<LocalDocumentFields>,
        val local: DocumentLocal
)
