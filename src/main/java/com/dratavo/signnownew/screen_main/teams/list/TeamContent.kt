/*
 * Holds one team row for the list: nullable id and name, plus its creation time.
 */
package com.dratavo.signnownew.screen_main.teams.list

data class TeamContent(
    val id: String?,
    val name: String?,
    val created: Long
)
