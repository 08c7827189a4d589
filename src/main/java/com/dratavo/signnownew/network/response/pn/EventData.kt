/*
 * Maps push-notification event type strings to the class that holds that event's data, so a caller
 * holding a type can pick which class to build.
 */
package com.dratavo.signnownew.network.response.pn

open class EventData {

    companion object {

        const val TEAM_INVITE = "team.member.invite"
        const val TEAM_UNINVITE = "team.member.delete"
        const val FIELD_INVITE_NEW = "document.invite.sent"
        const val FIELD_INVITE_SIGNED = "document.invite.signed"
        const val FIELD_INVITE_CANCEL = "document.invite.cancel"

        /**
         * Three document invite types share FieldInvite; any type not listed here gets null from
         * this map.
         */
        val eventTypes = mapOf(
            TEAM_INVITE to TeamInvite::class.java,
            TEAM_UNINVITE to TeamUninvite::class.java,
            FIELD_INVITE_NEW to FieldInvite::class.java,
            FIELD_INVITE_SIGNED to FieldInvite::class.java,
            FIELD_INVITE_CANCEL to FieldInvite::class.java
        )
    }

}
