/*
 * Value holder for one protected-document entry; every field except created may be null.
 */
package com.dratavo.signnownew.data.repository

data class ProtectedDocument(
    val documentName: String?,
    val created: Long,
    val title: String?,
    val inviter: String?,
    val url: String?
)
