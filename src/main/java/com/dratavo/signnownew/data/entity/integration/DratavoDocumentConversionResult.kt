package com.dratavo.signnownew.data.entity.integration

/**
 * Answer of dratavo/projects/{id}/convert: the id of the document made from the project.
 */
data class DratavoDocumentConversionResult(
    val id: String?
)
