package com.dratavo.signnownew.utils

/** A team's own folder section: its documents or its templates. */
enum class TeamSection {
    TEAM_DOCUMENTS,
    TEAM_TEMPLATES
}
