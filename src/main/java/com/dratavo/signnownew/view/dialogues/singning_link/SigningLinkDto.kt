/*
 * Holds an optional signing link, a template flag and a role count.
 */
package com.dratavo.signnownew.view.dialogues.singning_link

data class SigningLinkDto(
    val link: String?,
    val isTemplate: Boolean,
    val rolesCount: Int
)
