package com.dratavo.signnownew.app

/** The free plan's document limit and how many documents count against it. */
data class DocumentLimitDTO(
    val uploadLimit: Int,
    val usedDocuments: Int
)
