package com.dratavo.signnownew.screen_main.document_groups

/**
 * Data for displaying a document group item
 */
data class DocumentGroupContent(
    val id: String,
    val name: String,
    val created: Long,
    val innerItemsCount: Int
)
