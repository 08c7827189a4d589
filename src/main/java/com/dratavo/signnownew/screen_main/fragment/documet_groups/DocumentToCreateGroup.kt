/*
 * Holds a document's id, name and whether it is a template.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups

data class DocumentToCreateGroup(
    val id: String?,
    val name: String?,
    val isTemplate: Boolean
)
